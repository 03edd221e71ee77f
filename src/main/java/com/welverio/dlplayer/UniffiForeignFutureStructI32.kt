/*
 * JNA structure pairing an Int return value with a call status, the result type for the I32
 * completion callback.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Field order sets the native layout: returnValue first, then callStatus.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI32(
    @JvmField public var `returnValue`: Int = 0,
    @JvmField public var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields with those of other, one by one.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI32) {
        `returnValue` = other.returnValue
        `callStatus` = other.callStatus
    }

    /**
     * By-value variant, so JNA passes the structure inline rather than through a pointer.
     */
    internal class UniffiByValue(
        `returnValue`: Int = 0,
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI32(`returnValue`, `callStatus`), Structure.ByValue
}
