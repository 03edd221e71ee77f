/*
 * Builds the scanner's intent through ScanContract, as a caller would, and starts
 * QRCodeScannerActivity from it. It checks the camera request the activity made, clicks cancel,
 * and feeds the activity's result back through the same contract to check what the caller
 * receives.
 */
package com.sydaren.mobile.ui.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.SydaRenMobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J13: the scanner, started through its contract as the home's scan button starts it, shows the
 * scan screen and asks for the camera; its cancel button ends the scan with no result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class QRCodeScannerTest {
    @Test
    fun scannerAsksForTheCameraAndCancelGivesNoResult() {
        val contract = QRCodeScannerActivity.ScanContract()
        // The contract's input is the scanner kind; here it is DigipassQRCode.
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.DigipassQRCode)
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup().get()
        // Runs the fragment and permission work posted during setup before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // lastRequestedPermission is Robolectric's record of the last permission request, so this
        // line throws if the activity asked for none.
        assertTrue(Manifest.permission.CAMERA in shadowOf(scanner).lastRequestedPermission.requestedPermissions)
        // performClick runs the cancel listener synchronously, so no idle is needed before the
        // checks.
        scanner.findViewById<View>(R.id.cancel_button).performClick()

        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        // The contract must turn a cancelled result with no data into null, which is the value its
        // caller treats as no scan.
        assertNull(contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent))
    }
}
