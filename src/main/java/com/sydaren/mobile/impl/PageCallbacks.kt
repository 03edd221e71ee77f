/*
 * Declares hooks for when a scroll starts, changes and stops.
 */
package com.sydaren.mobile.impl

internal interface PageCallbacks {
    fun onScrollStarted()

    fun onScrollChanged()

    fun onScrollStopped()
}
