package com.sydaren.mobile.impl

/** The host of a [HostFragment]: told when the screen has nothing to show. */
interface HostListener {
    fun onEmptyState(fragment: HostFragment)
}
