/*
 * Decodes Cronto codes by converting the input to packed RGB, three bytes per pixel, and passing
 * it to the native Cronto decoder.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import com.sydaren.mobile.impl.QrDecoder
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKJNIWrapper

internal class CrontoQrDecoder : QrDecoder {
  override fun decode(image: ImageProxy): QrDecoder.Result {
    val preProcessedImage =
        with(image) {
          // The rect spans the full frame, so nothing is cropped; unsupported formats throw here.
          RgbImageConverter.convert(image, Rect(0, 0, width, height))
        }
    return decodeCronto(preProcessedImage.imageData, preProcessedImage.width, preProcessedImage.height)
  }

  override fun decode(bitmap: Bitmap): QrDecoder.Result {
    return decodeCronto(ImageConverter.bitmapToRgb(bitmap), bitmap.width, bitmap.height)
  }

  private fun decodeCronto(bytes: ByteArray, width: Int, height: Int): QrDecoder.Result {
    // A null native result maps to UNKNOWN with null text, which the chained decoder treats as a
    // miss.
    return QRCodeScannerSDKJNIWrapper.DecodeCrontoImage(bytes, width, height)?.let {
      QrDecoder.Result(QrDecoder.Format.CRONTO, it)
    } ?: QrDecoder.Result(QrDecoder.Format.UNKNOWN, null)
  }
}
