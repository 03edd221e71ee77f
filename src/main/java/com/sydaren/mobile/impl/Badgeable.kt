package com.sydaren.mobile.impl

/** A view that shows a count in a badge. */
interface Badgeable {
    fun setBadge(number: Int)
}
