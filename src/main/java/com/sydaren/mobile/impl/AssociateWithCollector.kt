/*
 * Collects flow elements into a map where each element itself is the key and valueSelector
 * supplies its value.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class AssociateWithCollector<T, V>(
    val destination: MutableMap<in T, in V>,
    val valueSelector: suspend (T) -> V,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        destination[value] = valueSelector(value)
    }

}
