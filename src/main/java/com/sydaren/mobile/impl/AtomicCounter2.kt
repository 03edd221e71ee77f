package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicInteger

/**
 * Each call is one atomic step on counter, so concurrent updates are not lost; values wrap past
 * Int.MAX_VALUE.
 */
class AtomicCounter2 constructor(initial: Int){

    @JvmField
    val counter: AtomicInteger = AtomicInteger(initial)

    /**
     * Decrement the current value by one
     */
    fun decrement(): Int = counter.decrementAndGet()

    /**
     * Returns the current value
     */
    fun getCount(): Int = counter.get()

    /**
     * Increment the current value by one
     */
    fun increment(): Int = counter.incrementAndGet()
}
