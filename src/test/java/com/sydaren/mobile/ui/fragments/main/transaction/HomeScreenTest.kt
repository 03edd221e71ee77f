package com.sydaren.mobile.ui.fragments.main.transaction

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.InfoFragment
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start of an activated app (StartViewModel's main-screen state) shows the home, whose
 * transaction list shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class HomeScreenTest {
    @Test
    fun activatedStartShowsTheHome() {
        val activity = LauncherStart.launch().get()
        activity.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()

        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $home", home is InfoFragment)
        val list = home!!.childFragmentManager.findFragmentById(R.id.content_container)
        assertTrue("home list is $list", list is TransactionHomeActionFragment)
        assertTrue(list!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).isShown)
    }
}
