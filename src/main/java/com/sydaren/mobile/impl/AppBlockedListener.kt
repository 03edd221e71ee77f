package com.sydaren.mobile.impl

/** The host of a screen that is told when the app gets blocked (too many wrong PINs). */
fun interface AppBlockedListener {
    fun onErrorReceived(item: ItemSizeProvider)
}
