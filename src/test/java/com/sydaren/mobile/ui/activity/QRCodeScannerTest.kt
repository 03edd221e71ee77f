package com.sydaren.mobile.ui.activity

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.SydaRenMobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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

    /** With the camera allowed, the scanner starts the camera; with no back camera here, it ends the scan as cancelled. */
    @Test
    fun scannerWithTheCameraAllowedStartsIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = QRCodeScannerActivity.ScanContract().createIntent(app, QRCodeScannerFragment.LTScanner.DigipassQRCode)
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup().get()

        val camera = ProcessCameraProvider.getInstance(app)
        repeat(200) { if (!camera.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }

    /** Rebuilt with its saved state (a rotation), the scan screen holds one scanner, not the restored one and a new one. */
    @Test
    fun rebuiltScannerScreenHoldsOneScanner() {
        val intent = QRCodeScannerActivity.ScanContract().createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.DigipassQRCode)
        val controller = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is QRCodeScannerFragment })
    }

    /** Sent to the background and back, the URL scanner reads its next frame with an open reader, not the one closed at the stop. */
    @Test
    fun scannerBackFromBackgroundReadsWithAnOpenReader() {
        val intent = QRCodeScannerActivity.ScanContract().createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.Barcode(Barcode.TYPE_URL))
        val controller = Robolectric.buildActivity(QRCodeScannerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = controller.get().supportFragmentManager.fragments.single { it is QRCodeScannerFragment }
        val reader = QRCodeScannerFragment::class.java.getDeclaredMethod("getScanner2").apply { isAccessible = true }.invoke(fragment) as BarcodeScanner
        // A frame under 32 pixels is answered at once: an open reader refuses it as too small, a closed one as closed.
        val read = reader.process(InputImage.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MlKitException.INVALID_ARGUMENT, (read.exception as MlKitException).errorCode)
    }

    /** A Digipass code read from a camera frame reaches the host on the main thread, not on the thread that decoded it. */
    @Test
    fun digipassCodeReachesTheHostOnTheMainThread() {
        val contract = QRCodeScannerActivity.ScanContract()
        val controller = Robolectric.buildActivity(QRCodeScannerActivity::class.java, contract.createIntent(RuntimeEnvironment.getApplication(), QRCodeScannerFragment.LTScanner.DigipassQRCode)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.fragments.single { it is QRCodeScannerFragment } as QRCodeScannerFragment

        val done = CountDownLatch(1)
        fragment.analyze(qrCodeFrame("DIGIPASS-CODE-1", done))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The frame is closed after the code is handed on; the main thread (this one) has not run since.
        assertFalse(controller.get().isFinishing)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("DIGIPASS-CODE-1", contract.parseResult(shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent))
    }

    /** A 200x200 YUV_420_888 camera frame showing [text] as a QR code; closing it counts [closed] down. */
    private fun qrCodeFrame(text: String, closed: CountDownLatch): ImageProxy {
        val size = 200
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val luma = ByteArray(size * size) { if (code[it % size, it / size]) 0 else -1 }
        val planes = listOf(luma to size, ByteArray(size * size / 4) { -128 } to size / 2, ByteArray(size * size / 4) { -128 } to size / 2).map { (bytes, stride) ->
            object : Image.Plane() {
                override fun getRowStride() = stride
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
            }
        }
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = planes.toTypedArray()
            override fun close() = Unit
        }
        return object : ImageProxy {
            override fun close() = closed.countDown()
            override fun getCropRect() = Rect(0, 0, size, size)
            override fun setCropRect(rect: Rect?) = Unit
            override fun getFormat() = image.format
            override fun getHeight() = size
            override fun getWidth() = size
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = planes.map { plane ->
                object : ImageProxy.PlaneProxy {
                    override fun getRowStride() = plane.rowStride
                    override fun getPixelStride() = plane.pixelStride
                    override fun getBuffer() = plane.buffer
                }
            }.toTypedArray()
            // The Digipass path reads no frame metadata.
            override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
            override fun getImage() = image
        }
    }
}
