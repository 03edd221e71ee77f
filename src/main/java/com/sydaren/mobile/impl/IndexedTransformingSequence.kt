/*
 * Lazily maps each element of a sequence, together with its zero-based position, through a
 * two-argument transformer.
 */
package com.sydaren.mobile.impl

class IndexedTransformingSequence<T, R>(private val sequence: ViewSequence<T>, private val transformer: Function2<Int, T, R>) :
    ViewSequence<R> {
    /**
     * Each new iterator starts its index at 0, so the sequence can be walked more than once if the
     * source allows it.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator: Iterator<T> = sequence.iterator()
        var index: Int = 0

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R {
            val current = index++
            // The running index must not wrap around past Int.MAX_VALUE
            if (current < 0) CollectionChecks.throwIndexOverflow()
            return transformer(current, iterator.next())
        }
    }
}
