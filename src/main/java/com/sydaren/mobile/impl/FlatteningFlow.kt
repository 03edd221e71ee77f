package com.sydaren.mobile.impl

/**
 * A [Flow] that emits every element of [upstream] in order.
 */
internal class FlatteningFlow : Flow<Any?> {
    /**
     * Must be assigned before collect runs, or lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var upstream: ViewSequence

    override suspend fun collect(collector: FlowCollector<Any?>) {
        for (element in upstream) {
            collector.emit(element)
        }
    }
}
