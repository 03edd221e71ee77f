package com.sydaren.mobile.impl

import kotlin.coroutines.RestrictsSuspension

@BuilderMarker
@RestrictsSuspension
public abstract class SequenceBuilder<in T> {
    /**
     * Yield a single value as a next element of the iterable.
     */
    public abstract suspend fun yield(value: T)

    /**
     * Includes all elements of the given [sequence] into this iterable.
     */
    public suspend fun yieldAll(sequence: ViewSequence<T>) {
        // Reuses the iterator overload.
        return yieldAll(sequence.iterator())
    }

    /**
     * Include all values from given [iterator] into this iterable.
     */
    public abstract suspend fun yieldAll(iterator: Iterator<T>)
}
