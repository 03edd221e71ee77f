package com.sydaren.mobile.impl

import android.os.Looper
import android.widget.TextView
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.start.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tap on the side menu's secondary-phone item shows the secondary-phone screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class SecondaryPhoneScreenTest {
    @Test
    fun sideMenuOpensTheSecondaryPhoneScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.menu_item_secondary_phone).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = main.supportFragmentManager.findFragmentById(R.id.main_container) as SecondaryFragment
        assertEquals(main.getString(R.string.menu_secondary_phone), screen.requireView().findViewById<TextView>(R.id.secondary_title).text)
    }
}
