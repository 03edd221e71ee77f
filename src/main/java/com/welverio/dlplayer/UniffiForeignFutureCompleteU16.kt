/*
 * JNA callback passing a Long callbackData and a U16 result structure by value.
 */
package com.welverio.dlplayer

internal interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructU16.UniffiByValue)
}
