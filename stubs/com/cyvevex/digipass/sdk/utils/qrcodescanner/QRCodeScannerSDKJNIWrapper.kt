// Stand-in for the Digipass QR scanner SDK's native decoders (vendor native code, not served). Plain QR
// codes in a grayscale buffer are decoded with zxing; a Cronto image needs the vendor's native decoder,
// which is not here, so it decodes to nothing.
package com.cyvevex.digipass.sdk.utils.qrcodescanner

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

object QRCodeScannerSDKJNIWrapper {

    /** [rgb] holds 3 bytes a pixel; returns the decoded text, or null. */
    @JvmStatic
    fun DecodeCrontoImage(rgb: ByteArray, width: Int, height: Int): String? = null

    /** [gray] holds one luminance byte a pixel; returns the code's bytes, or null. */
    @JvmStatic
    fun DecodeQRImage(gray: ByteArray, width: Int, height: Int): ByteArray? = try {
        val source = PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false)
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text.toByteArray(Charsets.UTF_8)
    } catch (e: ReaderException) {
        null
    }
}
