/*
 * Collects flow elements into a map keyed by keySelector; an element whose key repeats replaces
 * the earlier one.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class AssociateByCollector<T, K>(
    val destination: MutableMap<in K, in T>,
    val keySelector: suspend (T) -> K,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = keySelector(value)
        destination[key] = value
    }

}
