/*
 * Adapts capture listener events to optional callbacks and to a suspended caller. Start, progress
 * and bitmap events go to the nullable lambdas. A saved image or an error instead releases the
 * handle in delegatingCallbackRef and resumes continuation with a success or failure Result.
 */
package com.sydaren.mobile.impl

import android.graphics.Bitmap
import androidx.camera.core.ImageCaptureException
import kotlin.jvm.internal.Ref

class ImageCaptureCallback : CameraImageCapture.ImageCaptureListener {

    var onStart: NullaryFunction<Unit>? = null
    var onProgress: Consumer3<Int>? = null
    var onBitmap: Consumer3<Bitmap>? = null
    lateinit var delegatingCallbackRef: Ref.ObjectRef<CallbackHandle?>
    lateinit var continuation: ResumableContinuation<Any?>

    override fun onCaptureStarted() {
        onStart?.invoke()
    }

    override fun onProgress(progress: Int) {
        onProgress?.invoke(progress)
    }

    override fun onImageSaved(outputFileResults: CameraImageCapture.OutputFileResults) {
        // Both lateinit fields and the ref's element must be set before this runs, or it throws.
        delegatingCallbackRef.element!!.release()
        continuation.resumeWith(Result.success(outputFileResults))
    }

    override fun onError(exception: ImageCaptureException) {
        delegatingCallbackRef.element!!.release()
        continuation.resumeWith(Result.failure(exception))
    }

    override fun onCaptureSuccess(bitmap: Bitmap) {
        onBitmap?.invoke(bitmap)
    }
}
