/*
 * Turns each emitted element into a pair and writes it into the destination map, so a repeated key
 * overwrites the earlier value.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class AssociatePairCollector<T, K, V>(
    val destination: MutableMap<in K, in V>,
    val transform: suspend (T) -> Pair<K, V>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        transform(value).also { destination[it.label()] = it.value() }
    }

}
