/*
 * Wraps an iterator so that each element comes paired with its zero-based position.
 */
package com.sydaren.mobile.impl

internal class IndexedIterator<out T>(private val source: Iterator<T>) : Iterator<IndexedValue<T>> {

    private var index = 0

    override fun hasNext(): Boolean {
        return source.hasNext()
    }

    override fun next(): IndexedValue<T> {
        // Post-increment gives the first element 0. Past Int.MAX_VALUE the counter wraps to a
        // negative value, which the check below turns into an overflow error.
        val index = index++
        // Check for index overflow
        if (index < 0) {
            CollectionsHelper.throwIndexOverflow()
        }
        return IndexedValue(index, source.next())
    }
}
