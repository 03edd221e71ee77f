package com.sydaren.mobile.ui.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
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
 * The scanner, started through its contract as the home's scan button starts it, shows the
 * scan screen and asks for the camera; its cancel button ends the scan with no result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class QRCodeScannerTest {
    @Test
    fun scannerAsksForTheCameraAndCancelGivesNoResult() {
        val contract = QRCodeScannerActivity.ScanContract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.DigipassQRCode)
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(Manifest.permission.CAMERA in shadowOf(scanner).lastRequestedPermission.requestedPermissions)
        scanner.findViewById<View>(R.id.cancel_button).performClick()

        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        assertNull(contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent))
    }

    /** Rebuilt with its saved state (a rotation), the scan screen holds one scanner, not the restored one and a new one. */
    @Test
    fun rebuiltScannerScreenHoldsOneScanner() {
        val intent = QRCodeScannerActivity.ScanContract().createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.DigipassQRCode)
        // ML Kit starts with its components as its start-up provider starts it on a device: the scanner closes its reader when stopped.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication(), listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        val controller = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is QRCodeScannerFragment })
    }
}
