/*
 * Emits each item of the iterable to the collector in iteration order, once per collect call.
 */
package com.sydaren.mobile.impl

class IterableFlow(val items: Iterable<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        items.forEach { collector.emit(it) }
    }
}
