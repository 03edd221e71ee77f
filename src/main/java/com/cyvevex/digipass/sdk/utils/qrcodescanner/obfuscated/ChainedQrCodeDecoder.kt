/*
 * Decodes a camera frame or bitmap with the Cronto decoder first, falling back to the zxing-based
 * decoder only when Cronto yields null text; both decoders are created per call.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.sydaren.mobile.impl.QrDecoder

internal class ChainedQrCodeDecoder : QrDecoder {
  override fun decode(image: ImageProxy): QrDecoder.Result {
    return CrontoQrDecoder().decode(image).takeIf { it.text != null }
        ?: ZxingQrDecoder().decode(image)
  }

  override fun decode(bitmap: Bitmap): QrDecoder.Result {
    return CrontoQrDecoder().decode(bitmap).takeIf { it.text != null }
        ?: ZxingQrDecoder().decode(bitmap)
  }
}
