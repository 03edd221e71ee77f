// Stand-in for the Digipass QR scanner SDK's decoder interface (vendor code, not served): one camera
// frame or bitmap in, the decoded text and its code format out.
package com.sydaren.mobile.impl

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy

internal interface QrDecoder {
    fun decode(image: ImageProxy): Result
    fun decode(bitmap: Bitmap): Result

    enum class Format { QR, CRONTO, UNKNOWN }

    /** [text] is null when nothing was decoded. */
    data class Result(val format: Format, val text: String?)
}
