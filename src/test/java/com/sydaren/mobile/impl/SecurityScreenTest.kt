package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.start.MainActivity
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The security screen as the app joins it: the side menu's security screen opens bound to its model; on a fresh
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

    /** PIN change from the security screen: its row asks for the current PIN on the numeric pad first. */
    @Test
    fun pinChangeAsksForTheCurrentPin() {
        val screen = openSecurityScreen()

        screen.binding!!.pinPadLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pad = screen.childFragmentManager.fragments.singleOrNull()
        assertTrue("shown: ${screen.childFragmentManager.fragments}", pad is NumericPadDialogFragment && pad.dialog?.isShowing == true)
    }

    /**
     * Deactivation from the security screen with no server transaction at hand (no backend here):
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

    /**
     * The end of a PIN change: once the new PIN is typed and confirmed, the PIN screen closes
     * and the security screen where the change began shows again.
     */
    @Test
    fun pinChangeEndsBackOnTheSecurityScreen() {
        val screen = openSecurityScreen()
        val activity = screen.requireActivity()
        // The current PIN the numeric pad accepted; the new PIN is the same, so nothing is re-sealed.
        ViewModelProvider(screen)[BiometricSetupViewModel::class.java].stateFlow
            .update { it.copy(event = AuthAction.DialogAction.SubmitPincode("731946".toByteArray())) }
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container) as PinCodeHostFragment
        fun enterPin(): Fragment {
            val entry = host.childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            entry.requireView().findViewById<EditText>(R.id.pin_input).setText("731946")
            entry.requireView().findViewById<View>(R.id.pin_done).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return entry
        }
        enterPin()
        // The new PIN typed again; the fingerprint prompt that the confirmation asks for then passes.
        (enterPin() as PinCodeVerificationFragment).viewModel.onBiometricSuccess()
        val end = System.currentTimeMillis() + 5_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_container) is PinCodeHostFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is SecurityFragment)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** The end of a deactivation: the device's data is cleared and the welcome screen shows. */
    @Test
    fun completedDeactivationShowsTheWelcomeScreen() {
        val activity = openSecurityScreen().requireActivity() as MainActivity
        // What the screen does once the server confirmed the signed deactivation.
        activity.onSynced(true)
        val end = System.currentTimeMillis() + 5_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_container) !is DeactivationFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is DeactivationFragment)
    }
}
