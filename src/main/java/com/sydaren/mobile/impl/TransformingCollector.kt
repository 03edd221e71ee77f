/*
 * Passes each emitted value, together with the downstream collector, to the transform, which
 * decides whether and what to emit downstream.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector<T>(
    private val transform: suspend (FlowCollector<T>, T) -> Unit,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}
