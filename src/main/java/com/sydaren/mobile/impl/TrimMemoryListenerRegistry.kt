/*
 * Contract for adding and removing oy3 listeners for trim-memory callbacks.
 */
package com.sydaren.mobile.impl

internal interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: oy3)
    fun removeOnTrimMemoryListener(listener: oy3)
}
