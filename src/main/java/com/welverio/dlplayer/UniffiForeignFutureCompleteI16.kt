/*
 * JNA callback passing a Long callbackData and an I16 result structure by value.
 */
package com.welverio.dlplayer

internal interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructI16.UniffiByValue)
}
