package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException

/**
 * Fetches the RGB bytes of a camera image so that it can be decoded.
 */
internal object RgbImageConverter {
  /**
   * Returns the RGB bytes of the part of [imageProxy] inside [rect]. YUV_420_888 images are
   * converted, RGBA_8888 images are cropped; any other format throws a
   * [QRCodeScannerSDKException].
   */
  fun convert(imageProxy: ImageProxy, rect: Rect): RGBImageData {
    return when (imageProxy.format) {
      ImageFormat.YUV_420_888 -> {
        // YuvFrame applies rect itself, so the reported size comes from it.
        val yuvFrame = YuvFrame(imageProxy.image, rect)
        RGBImageData(yuvFrame.bytes, yuvFrame.width, yuvFrame.height)
      }

      PixelFormat.RGBA_8888 -> {
        // Row offsets use imageProxy.width, so rows are read as tightly packed; output size is the
        // rect's.
        RGBImageData(
          ImageConverter.cropRgba(
            ImageConverter.extractPlaneBytes(imageProxy),
            imageProxy.width,
            rect,
          ),
          rect.width(),
          rect.height()
        )
      }

      else -> throw QRCodeScannerSDKException(-4508)
    }
  }
}
