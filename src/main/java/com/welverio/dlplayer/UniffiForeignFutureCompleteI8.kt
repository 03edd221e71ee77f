/*
 * JNA callback passing a Long callbackData and an I8 result structure by value.
 */
package com.welverio.dlplayer

internal interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructI8.UniffiByValue)
}
