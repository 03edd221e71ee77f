package com.sydaren.mobile.impl

/**
 * An iterable that yields index-value pairs from iterators created by [iteratorFactory].
 *
 * @param T the type of elements in the source iterators.
 */
public class GeneratorSequence<T>(
    private val iteratorFactory: () -> Iterator<T>
) : Iterable<IndexedItem<T>> {

    /**
     * Returns an iterator that yields the source elements together with
     * their corresponding index.
     */
    override fun iterator(): Iterator<IndexedItem<T>> = IndexedIterator(iteratorFactory())
}
