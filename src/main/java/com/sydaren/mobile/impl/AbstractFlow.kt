/*
 * Wraps each collector in a CheckedCollector bound to the calling coroutine's context, then runs
 * the subclass's doCollect with it. The wrapper is released in a finally block, so this happens
 * even when doCollect throws or is cancelled.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.coroutineContext

@ExperimentalApi
abstract class AbstractFlow<T> : Flow2<T>, ValueProvider3<T> {

    public final override suspend fun collect(collector: FlowCollector4<T>) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun doCollect(collector: FlowCollector4<T>)
}
