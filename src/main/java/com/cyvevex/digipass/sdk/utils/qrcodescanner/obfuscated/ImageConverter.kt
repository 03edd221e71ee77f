/*
 * Byte-level helpers turning camera planes and bitmaps into decoder input: raw plane bytes, RGBA
 * cropped to packed RGB, RGBA reduced to gray, and ARGB bitmaps unpacked to RGB, with alpha
 * dropped from every converted output.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner.obfuscated

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import strings.aa

internal object ImageConverter {

  fun extractPlaneBytes(image: ImageProxy): ByteArray {
    val buffer = image.planes[0].buffer
    // Rewinding lets the whole plane be copied even if an earlier read moved its position.
    buffer.rewind()
    val rgb = ByteArray(buffer.remaining())
    buffer[rgb]
    return rgb
  }

  fun cropRgba(rgba: ByteArray, imageWidth: Int, rect: Rect): ByteArray {
    val left = rect.left
    val top = rect.top
    val right = rect.right
    val bottom = rect.bottom

    val width = right - left
    val height = bottom - top
    val buffer = ByteArray(width * height * 3)
    var pos = 0

    for (y in top until bottom) {
      for (x in left until right) {
        // Assumes 4 bytes per pixel and rows exactly imageWidth pixels long; for example, x=2, y=1
        // and imageWidth=10 give index 48.
        val index = (y * imageWidth + x) * 4
        buffer[pos++] = rgba[index + 0]
        buffer[pos++] = rgba[index + 1]
        buffer[pos++] = rgba[index + 2]
      }
    }

    return buffer
  }

  fun rgbaToGrayscale(rgba: ByteArray, width: Int, height: Int): ByteArray {
    val rgb = ByteArray(width * height * 3 / 2)

    var i = 0
    var j = 0

    for (y in 0 until height) {
      for (x in 0 until width) {
        val r = rgba[j++].toInt() and 0xff
        val g = rgba[j++].toInt() and 0xff
        val b = rgba[j++].toInt() and 0xff
        // Skips the alpha byte so j lands on the next pixel's red; a pure red pixel of 255 gives
        // gray 76.
        j += 1
        // Apply the standard luminance calculation for conversion to grayscale:
        val gray = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
        rgb[i++] = gray.coerceIn(0, 255).toByte()
      }
    }

    return rgb
  }

  fun bitmapToRgb(image: Bitmap): ByteArray {
    if (image.config != Bitmap.Config.ARGB_8888) {
      throw IllegalArgumentException(aa.b(42728))
    }

    val size = image.width * image.height

    val intArray = IntArray(size)
    val byteArray = ByteArray(3 * size)

    image.getPixels(
      intArray,
      0,
      image.width,
      0,
      0,
      image.width,
      image.height,
    )

    var j = 0

    // Each int is packed ARGB, so 0xFF112233 becomes the bytes 0x11, 0x22 and 0x33, and alpha is
    // dropped.
    for (k in 0 until size) {
      val pixel = intArray[k].toInt()
      byteArray[j++] = ((pixel shr 16) and 0xFF).toByte()
      byteArray[j++] = ((pixel shr 8) and 0xFF).toByte()
      byteArray[j++] = (pixel and 0xFF).toByte()
    }

    return byteArray
  }
}
