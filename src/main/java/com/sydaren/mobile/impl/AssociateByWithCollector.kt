/*
 * Collects flow elements into a map of key to transformed value; per element keySelector runs
 * before valueTransform, and a repeated key keeps the last value.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

internal class AssociateByWithCollector<T, K, V>(
    val destination: MutableMap<in K, in V>,
    val keySelector: suspend (T) -> K,
    val valueTransform: suspend (T) -> V,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val key = keySelector(value)
        destination[key] = valueTransform(value)
    }

}
