// Stand-in for the Digipass QR scanner SDK's YUV frame converter (vendor code, not served): turns the
// part of a YUV_420_888 camera image inside a rectangle into RGB bytes (3 a pixel, BT.601).
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Rect
import android.media.Image
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException

internal class YuvFrame(image: Image?, rect: Rect) {
    val width: Int = rect.width()
    val height: Int = rect.height()
    val bytes: ByteArray

    init {
        if (image == null) throw QRCodeScannerSDKException(-4508)
        val (yPlane, uPlane, vPlane) = image.planes
        bytes = ByteArray(width * height * 3)
        var pos = 0
        for (y in rect.top until rect.bottom) {
            for (x in rect.left until rect.right) {
                val luma = yPlane.buffer.get(y * yPlane.rowStride + x * yPlane.pixelStride).toInt() and 0xFF
                val chroma = (y / 2) * uPlane.rowStride + (x / 2) * uPlane.pixelStride
                val u = (uPlane.buffer.get(chroma).toInt() and 0xFF) - 128
                val v = (vPlane.buffer.get((y / 2) * vPlane.rowStride + (x / 2) * vPlane.pixelStride).toInt() and 0xFF) - 128
                bytes[pos++] = (luma + 1.402 * v).toInt().coerceIn(0, 255).toByte()
                bytes[pos++] = (luma - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255).toByte()
                bytes[pos++] = (luma + 1.772 * u).toInt().coerceIn(0, 255).toByte()
            }
        }
    }
}
