/*
 * JNA structure holding a Long handle and a nullable free callback, with a field-by-field copy
 * method and a by-value subclass.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * Field order fixes the native layout: handle first, then free.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFuture(
    @JvmField public var `handle`: Long = 0.toLong(),
    @JvmField public var `free`: UniffiForeignFutureFree? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiForeignFuture) {
        `handle` = other.handle
        `free` = other.free
    }

    internal class UniffiByValue(
        `handle`: Long = 0.toLong(),
        `free`: UniffiForeignFutureFree? = null,
    ) : UniffiForeignFuture(`handle`, `free`), Structure.ByValue
}
