/*
 * Camera exposure compensation contract: step size, index range, lock state and capture tasks.
 */
package com.sydaren.mobile.impl

import android.util.Range
import android.util.Rational

interface ExposureController {

    @CameraApiMarker
    abstract class ExposureControllerMarker

    val exposureStep: Rational

    val exposureRange: Range<Int>

    val isExposureLocked: Boolean

    /**
     * Starts a capture task for the given compensation index.
     */
    fun startCaptureTask(
        evCompIndex: Int,
        requestControl: CameraRequestControl,
        cancelPreviousTask: Boolean,
    ): SuspendSource

    fun onError(throwable: Throwable): Unit
}
