/*
 * Forwards emits to a wrapped collector and runs an action through a SafeCollector bound to the
 * caller's coroutine context, then recurses into a wrapped ActionFlow.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ActionFlow<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (SafeCollector<T>) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value)
    }

    suspend fun collectAndRun() {
        val safeCollector = SafeCollector(collector, currentCoroutineContext())
        try {
            action(safeCollector)
        } finally {
            // In finally, so the release happens even when the action throws.
            safeCollector.releaseIntercepted()
        }

        // Nested collectors run their own action in turn
        if (collector is ActionFlow<*>) {
            collector.collectAndRun()
        }
    }
}
