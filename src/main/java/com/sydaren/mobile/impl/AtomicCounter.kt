/*
 * Wraps an AtomicInteger so a shared integer count can be stepped and read from several threads
 * without locking.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicInteger

internal class AtomicCounter(initialValue: Int) {

    private val counter = AtomicInteger(initialValue)

    fun increment(): Int = counter.incrementAndGet()

    fun decrement(): Int = counter.decrementAndGet()

    fun current(): Int = counter.get()

    /**
     * Returns the value from before the increment, whereas increment returns the new one.
     */
    fun postIncrement(): Int = counter.getAndIncrement()
}
