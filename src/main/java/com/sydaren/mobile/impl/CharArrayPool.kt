/*
 * Reuses char arrays up to a total-size cap. Both methods lock the instance, so pooledSize stays
 * in step with the arrays held in pool.
 */
package com.sydaren.mobile.impl

internal open class CharArrayPool {
    private val pool = po0<CharArray>()
    private var pooledSize: Int = 0

    fun release(array: CharArray) {
        synchronized(this) {
            // An array that would bring the total to cp0.a() or above is not kept.
            if (pooledSize + array.size < cp0.a()) {
                pooledSize += array.size
                pool.addLast(array)
            }
        }
    }

    fun acquire(size: Int): CharArray {
        return synchronized(this) {
            // The pooled array is returned without checking it against size; size only sets the
            // length of a new array.
            pool.u()?.also {
                pooledSize -= it.size
            }
        } ?: CharArray(size)
    }
}
