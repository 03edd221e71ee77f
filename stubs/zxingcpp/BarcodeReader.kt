// Stand-in for zxing-cpp's Android reader (a native library; no JVM build is served): reads QR codes from
// a camera frame's luminance plane or from a bitmap with the zxing Java library.
package zxingcpp

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class BarcodeReader {

    class Result(val text: String?)

    /** Reads the frame's first plane (luminance for YUV_420_888). */
    fun read(image: ImageProxy): List<Result> {
        val plane = image.planes[0]
        val buffer = plane.buffer.duplicate().apply { rewind() }
        val luma = ByteArray(image.width * image.height)
        for (row in 0 until image.height) {
            for (col in 0 until image.width) {
                luma[row * image.width + col] = buffer.get(row * plane.rowStride + col * plane.pixelStride)
            }
        }
        return read(PlanarYUVLuminanceSource(luma, image.width, image.height, 0, 0, image.width, image.height, false))
    }

    fun read(bitmap: Bitmap): List<Result> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return read(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    private fun read(source: LuminanceSource): List<Result> = try {
        listOf(Result(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text))
    } catch (e: ReaderException) {
        emptyList()
    }
}
