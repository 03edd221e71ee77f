package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.os.Looper
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The passcode-to-PIN migration opened through its
 * contract. On a fresh install no passcode is stored, so there is nothing to migrate: the screen
 * closes at once (once: it asks its model again on closing) and its caller reads the outcome as an
 * error, not as a migrated PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class PincodeMigrationActivityTest {
    @Test
    fun withNoPasscodeTheMigrationClosesWithoutSuccess() {
        val contract = PincodeMigrationActivity.Contract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), "1357".toByteArray())
        val controller = Robolectric.buildActivity(PincodeMigrationActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(PincodeMigrationActivity.Contract.Status.ERROR, contract.parseResult(shadow.resultCode, shadow.resultIntent))
    }
}
