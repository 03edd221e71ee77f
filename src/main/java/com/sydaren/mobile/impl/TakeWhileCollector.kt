/*
 * Forwards values from source in order, stopping at the first value the predicate rejects.
 */
package com.sydaren.mobile.impl

    internal suspend fun <T> ProducerChannel<T>.takeWhileCollector(source: SourceChannel<T>, predicate: suspend (T) -> Boolean) {
        for (value in source) {
            if (!predicate(value)) break
            emit(value)
        }
    }
