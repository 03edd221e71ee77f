/*
 * Describes a sequence of capture requests, flagged repeating or not, with completion listeners
 * and a hook for aborted sequence ids.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
internal interface CaptureSequence<TCaptureRequest> {
    val isRepeating: Boolean

    val captureRequests: List<TCaptureRequest>

    val listeners: List<SequenceListener>

    fun onSequenceAborted(sequenceId: Int)

    interface SequenceListener {
        fun onSequenceCompleted(captureSequence: CaptureSequence<*>)
    }
}
