/*
 * Lazily drops the leading elements of source for which predicate is true, then yields the first
 * element that fails it and every later element untested, so it acts as drop-while. Both fields
 * must be set before iterator is called. For example, source 1, 2, 5, 1 with predicate "less than
 * 3" yields 5, 1.
 */
package com.sydaren.mobile.impl

internal class FilteringIterable<T> : ViewSequence<T> {
    lateinit var source: ViewSequence<T>
    lateinit var predicate: (T) -> Boolean

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private val delegate = source.iterator()

            // -1: not advanced yet, 1: a pending element is held, 0: no pending element
            private var state = -1
            private var pending: T? = null

            /**
             * Consumes source up to the first element that fails predicate and holds it in
             * pending; if there is none, state becomes 0 and the iterator is empty.
             */
            private fun advance() {
                while (delegate.hasNext()) {
                    val next = delegate.next()
                    if (!predicate(next)) {
                        state = 1
                        pending = next
                        return
                    }
                }
                state = 0
            }

            override fun hasNext(): Boolean {
                if (state == -1) advance()
                // After the held element is returned, state stays 0 and the rest comes straight
                // from delegate without testing predicate.
                return state == 1 || delegate.hasNext()
            }

            override fun next(): T {
                if (state == -1) advance()
                if (state == 1) {
                    val result = pending
                    pending = null
                    state = 0
                    @Suppress("UNCHECKED_CAST")
                    return result as T
                }
                return delegate.next()
            }
        }
    }
}
