/*
 * JNA callback passing a Long callbackData and an I32 result structure by value.
 */
package com.welverio.dlplayer

internal interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructI32.UniffiByValue)
}
