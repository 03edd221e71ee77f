package com.sydaren.mobile.impl

/**
 * A sequence that returns at most [count] values from the start of the underlying [source].
 *
 * @property source The base sequence
 * @property count Number of elements to keep
 */
class LimitedSequence<T> constructor(
    private val source: ViewSequence<T>,
    private val count: Int
) : ViewSequence<T>, DroppableSequence<T> {

    override fun drop(n: Int): ViewSequence<T> {
        // Dropping count or more leaves nothing, so the source is not touched.
        if (n >= count) return SequenceFactory.empty()
        return SliceSequence(source, n, count)
    }

    /**
     * The iterator yields at most count elements. With count 3 over a five-element source it
     * yields three, and with a two-element source it yields two.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var left = count
        private val delegate = source.iterator()

        override fun hasNext(): Boolean {
            return left > 0 && delegate.hasNext()
        }

        override fun next(): T {
            // Stops after count elements even when the source still has more.
            if (left == 0) throw NoSuchElementException()
            left--
            return delegate.next()
        }
    }
}
