/*
 * Holds the details of a closed camera as one value: its id, why it closed, and optional retry,
 * timing, exception and error-code data. Equality, hashing and the string form are written out by
 * hand over all nine properties, so two instances are equal only when every property matches.
 */
package com.sydaren.mobile.impl

internal class CameraStateClosed(
    val cameraId: CameraIdentifier,
    val cameraClosedReason: CameraClosedReason,
    val cameraRetryCount: Int? = null,
    val cameraRetryDurationNs: DurationNanos? = null,
    val cameraException: Throwable? = null,
    val cameraOpenDurationNs: DurationNanos? = null,
    val cameraActiveDurationNs: DurationNanos? = null,
    val cameraClosingDurationNs: DurationNanos? = null,
    val cameraErrorCode: CameraErrorCode? = null
) : BaseLoginRoute() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraStateClosed) return false

        if (cameraId != other.cameraId) return false
        if (cameraClosedReason != other.cameraClosedReason) return false
        if (cameraRetryCount != other.cameraRetryCount) return false
        if (cameraRetryDurationNs != other.cameraRetryDurationNs) return false
        // Throwable does not override equals, so two states holding different exception objects
        // are unequal even when the messages match.
        if (cameraException != other.cameraException) return false
        if (cameraOpenDurationNs != other.cameraOpenDurationNs) return false
        if (cameraActiveDurationNs != other.cameraActiveDurationNs) return false
        if (cameraClosingDurationNs != other.cameraClosingDurationNs) return false
        if (cameraErrorCode != other.cameraErrorCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are hashed in the same order that equals compares them, and a null optional field
        // adds 0. Any property added to equals must also be added here, or equal values could hash
        // differently.
        var result = cameraId.hashCode()
        result = 31 * result + cameraClosedReason.hashCode()
        result = 31 * result + (cameraRetryCount?.hashCode() ?: 0)
        result = 31 * result + (cameraRetryDurationNs?.hashCode() ?: 0)
        result = 31 * result + (cameraException?.hashCode() ?: 0)
        result = 31 * result + (cameraOpenDurationNs?.hashCode() ?: 0)
        result = 31 * result + (cameraActiveDurationNs?.hashCode() ?: 0)
        result = 31 * result + (cameraClosingDurationNs?.hashCode() ?: 0)
        result = 31 * result + (cameraErrorCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "CameraStateClosed(cameraId=$cameraId, cameraClosedReason=$cameraClosedReason, cameraRetryCount=$cameraRetryCount, cameraRetryDurationNs=$cameraRetryDurationNs, cameraException=$cameraException, cameraOpenDurationNs=$cameraOpenDurationNs, cameraActiveDurationNs=$cameraActiveDurationNs, cameraClosingDurationNs=$cameraClosingDurationNs, cameraErrorCode=$cameraErrorCode)"
}
