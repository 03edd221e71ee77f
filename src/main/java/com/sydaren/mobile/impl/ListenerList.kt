/*
 * Keeps listeners in insertion order with duplicates allowed. Removal drops only the first match,
 * and notification runs newest first.
 */
package com.sydaren.mobile.impl

internal class ListenerList {
    private val listeners: MutableList<Listener> = ArrayList()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun notifyAllListeners() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onNotify()
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
