/*
 * Groups the valueTransform results of flow elements into per-key lists. getOrPut runs before
 * valueTransform, so if valueTransform throws, the key can be left with an empty list.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class GroupByWithCollector<T, K, V>(
    val keySelector: suspend (T) -> K,
    val destination: MutableMap<in K, MutableList<V>>,
    val valueTransform: suspend (T) -> V
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = keySelector(value)
        val list = destination.getOrPut(key) { mutableListOf() }
        list.add(valueTransform(value))
    }

}
