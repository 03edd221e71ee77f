// Stand-in for the Digipass QR scanner SDK entry point (vendor code, not served): picks the SDK's own
// decoders (present in the tree) for the requested code types and runs them on a camera frame.
package com.cyvevex.digipass.sdk.utils.qrcodescanner

import androidx.camera.core.ImageProxy
import com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated.ChainedQrCodeDecoder
import com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated.CrontoQrDecoder
import com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated.ZxingQrDecoder
import com.sydaren.mobile.impl.QrDecoder

/** [scannedImageData] is null when the frame held no code. */
class QRCodeScannerSDKDecodingResultData(val scannedImageFormat: Int, val scannedImageData: String?)

object QRCodeScannerSDK {
    const val QR_CODE = 1
    const val CRONTO_CODE = 2

    /** [codeType]: [QR_CODE], [CRONTO_CODE] or both added together. */
    @JvmStatic
    fun decodeImage(image: ImageProxy, codeType: Int): QRCodeScannerSDKDecodingResultData {
        val decoder: QrDecoder = when (codeType) {
            QR_CODE -> ZxingQrDecoder()
            CRONTO_CODE -> CrontoQrDecoder()
            QR_CODE + CRONTO_CODE -> ChainedQrCodeDecoder()
            else -> throw QRCodeScannerSDKException(-4501)
        }
        val result = decoder.decode(image)
        val format = when (result.format) {
            QrDecoder.Format.QR -> QR_CODE
            QrDecoder.Format.CRONTO -> CRONTO_CODE
            QrDecoder.Format.UNKNOWN -> 0
        }
        return QRCodeScannerSDKDecodingResultData(format, result.text)
    }
}
