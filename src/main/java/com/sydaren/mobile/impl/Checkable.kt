package com.sydaren.mobile.impl

/**
 * Implemented by anything that can report whether it is enabled.
 */
interface Checkable {
    /** Returns whether this is enabled. */
    fun isEnabled(): Boolean
}
