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
import org.robolectric.shadows.ShadowDialog

/**
 * J17 as the app joins it: the side menu's security screen opens bound to its model; on a fresh
 * install the PIN prompt is off, and its row turns it on (the status is re-read off the main thread).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class SecurityScreenTest {
    private fun openSecurityScreen(): SecurityFragment {
        val activity = LauncherStart.launch().get()
        activity.showSecurityFragmentScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue("screen is $screen", screen is SecurityFragment)
        return screen as SecurityFragment
    }

    @Test
    fun securityScreenOpensFromTheSideMenu() {
        val binding = openSecurityScreen().binding!!
        assertFalse(binding.pincodeSwitch.isChecked)

        binding.pincodeLayout.performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!binding.pincodeSwitch.isChecked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(binding.pincodeSwitch.isChecked)
    }

    /** J18, PIN change from the security screen: its row asks for the current PIN on the numeric pad first. */
    @Test
    fun pinChangeAsksForTheCurrentPin() {
        val screen = openSecurityScreen()

        screen.binding!!.pinPadLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pad = screen.childFragmentManager.fragments.singleOrNull()
        assertTrue("shown: ${screen.childFragmentManager.fragments}", pad is NumericPadDialogFragment && pad.dialog?.isShowing == true)
    }

    /**
     * J20, deactivation from the security screen with no server transaction at hand (no backend here):
     * the app asks to confirm, then for the PIN on the numeric pad.
     */
    @Test
    fun deactivationWithoutServerConfirmsThenAsksForThePin() {
        val screen = openSecurityScreen()

        screen.binding!!.deactivationLayout.performClick()
        val end = System.currentTimeMillis() + 5_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pad = screen.childFragmentManager.fragments.singleOrNull()
        assertTrue("shown: ${screen.childFragmentManager.fragments}", pad is NumericPadDialogFragment && pad.dialog?.isShowing == true)
    }
}
