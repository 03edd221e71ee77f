/*
 * Groups flow elements into per-key lists: the first element with a new key creates its list
 * through getOrPut, and later ones append in emission order.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class GroupByCollector<T, K>(
    val keySelector: suspend (T) -> K,
    val destination: MutableMap<in K, MutableList<T>>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = keySelector(value)
        val list = destination.getOrPut(key) { mutableListOf() }
        list.add(value)
    }

}
