/*
 * JNA structure pairing a Short return value with a call status, the result type for the I16
 * completion callback.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Field order sets the native layout: returnValue first, then callStatus.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI16(
    @JvmField public var `returnValue`: Short = 0.toShort(),
    @JvmField public var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * Overwrites both fields with those of other, one by one.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStructI16) {
        `returnValue` = other.returnValue
        `callStatus` = other.callStatus
    }

    /**
     * By-value variant, so JNA passes the structure inline rather than through a pointer,
     * defaulting to zero.
     */
    internal class UniffiByValue(
        `returnValue`: Short = 0.toShort(),
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureStructI16(`returnValue`, `callStatus`), Structure.ByValue
}
