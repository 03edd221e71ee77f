/*
 * JNA structure pairing a Float return value with a call status, the result type for the F32
 * completion callback.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Field order sets the native layout: returnValue first, then callStatus.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructF32(
    @JvmField public var `returnValue`: Float = 0.0f,
    @JvmField public var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields with those of other, one by one.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructF32) {
        `returnValue` = other.returnValue
        `callStatus` = other.callStatus
    }

    /**
     * By-value variant, so JNA passes the structure inline rather than through a pointer.
     */
    internal class UniffiByValue(
        `returnValue`: Float = 0.0f,
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructF32(`returnValue`, `callStatus`), Structure.ByValue
}
