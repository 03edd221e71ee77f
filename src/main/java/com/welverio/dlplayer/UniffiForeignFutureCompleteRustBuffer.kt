/*
 * JNA callback passing a Long callbackData and a RustBuffer result structure by value.
 */
package com.welverio.dlplayer

internal interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructRustBuffer.UniffiByValue)
}
