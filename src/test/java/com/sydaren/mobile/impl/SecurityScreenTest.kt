package com.sydaren.mobile.impl

import android.os.Looper
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J17 as the app joins it: the side menu's security screen opens bound to its model; on a fresh
 * install the PIN prompt is off, and its row turns it on (the status is re-read off the main thread).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class SecurityScreenTest {
    @Test
    fun securityScreenOpensFromTheSideMenu() {
        val activity = LauncherStart.launch().get()
        activity.showSecurityFragmentScreen()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is SecurityFragment)
        val binding = (screen as SecurityFragment).binding!!
        assertFalse(binding.pincodeSwitch.isChecked)

        binding.pincodeLayout.performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!binding.pincodeSwitch.isChecked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(binding.pincodeSwitch.isChecked)
    }
}
