/*
 * JNA structure pairing a Double return value with a call status, the result type for the F64
 * completion callback.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Field order sets the native layout: returnValue first, then callStatus.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructF64(
    @JvmField public var `returnValue`: Double = 0.0,
    @JvmField public var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields with those of other, one by one.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructF64) {
        `returnValue` = other.returnValue
        `callStatus` = other.callStatus
    }

    /**
     * By-value variant, so JNA passes the structure inline rather than through a pointer.
     */
    internal class UniffiByValue(
        `returnValue`: Double = 0.0,
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructF64(`returnValue`, `callStatus`), Structure.ByValue
}
