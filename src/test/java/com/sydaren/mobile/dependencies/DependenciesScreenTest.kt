package com.sydaren.mobile.dependencies

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.SydaRenMobile.R
import com.sydaren.mobile.dependencies.activity.DependenciesActivity
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The licence screen lists the libraries the app ships, each with its licence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class DependenciesScreenTest {
    @Test
    fun licenceScreenListsTheLibraries() {
        val activity = Robolectric.buildActivity(DependenciesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 5_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(list.adapter!!.itemCount > 10)
        val row = list.getChildAt(0)
        assertEquals("AndroidX (Jetpack)", row.findViewById<TextView>(R.id.dependency_name).text)
        assertEquals("Apache License 2.0", row.findViewById<TextView>(R.id.dependency_license).text)
    }
}
