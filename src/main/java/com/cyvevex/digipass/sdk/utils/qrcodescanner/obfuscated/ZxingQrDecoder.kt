/*
 * Decodes standard QR codes: YUV frames and bitmaps go to the zxing-cpp reader, while RGBA frames
 * are reduced to gray and passed to the native QR decoder; any hit is reported as QR format.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import androidx.camera.core.ImageProxy
import com.sydaren.mobile.impl.QrDecoder
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKJNIWrapper
import java.nio.charset.StandardCharsets
import zxingcpp.BarcodeReader

/**
 * A QR Code Decoder based on the zxing-cpp library and the SDK's native QR decoder.
 */
internal class ZxingQrDecoder : QrDecoder {
  override fun decode(image: ImageProxy): QrDecoder.Result {
    return when (image.format) {
      ImageFormat.YUV_420_888 -> {
        val barcodeReader = BarcodeReader()
        barcodeReader.read(image).toResult()
      }

      // The full frame is converted without cropping, and the native output bytes are read as
      // UTF-8 text.
      PixelFormat.RGBA_8888 -> {
        QRCodeScannerSDKJNIWrapper.DecodeQRImage(
          ImageConverter.rgbaToGrayscale(
            ImageConverter.extractPlaneBytes(image),
            image.width,
            image.height
          ),
          image.width,
          image.height
        )?.toResult() ?: QrDecoder.Result(QrDecoder.Format.UNKNOWN, null)
      }

      else -> throw QRCodeScannerSDKException(-4508)
    }

  }

  override fun decode(bitmap: Bitmap): QrDecoder.Result {
    // A new reader is created on every call.
    val barcodeReader = BarcodeReader()
    return barcodeReader.read(bitmap).toResult()
  }

  private fun List<BarcodeReader.Result>.toResult(): QrDecoder.Result {
    // Only the first reader result is used; an empty list or null text becomes UNKNOWN with null
    // text, which the chained decoder treats as a miss.
    return if (isNotEmpty() && this[0].text != null) {
      QrDecoder.Result(QrDecoder.Format.QR, get(0).text)
    } else QrDecoder.Result(QrDecoder.Format.UNKNOWN, null)
  }

  private fun ByteArray?.toResult(): QrDecoder.Result {
    return if (this == null) {
      QrDecoder.Result(QrDecoder.Format.UNKNOWN, null)
    } else QrDecoder.Result(QrDecoder.Format.QR, String(this, StandardCharsets.UTF_8))
  }
}
