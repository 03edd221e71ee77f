package com.sydaren.mobile.impl

/** Receives each change of the location state. */
fun interface LocationListener {
    fun onStateChanged(info: LocationInfo)
}
