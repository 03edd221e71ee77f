/*
 * Suspending terminal operators that drain a flow into a map or collection. Each one runs collect
 * to completion against a destination and then returns that destination. The result is only
 * complete once the flow finishes. If the flow or a selector throws, the exception propagates and
 * any entries already written stay in the destination. Functions without the To suffix allocate a
 * fresh mutableMapOf, which is an insertion-ordered LinkedHashMap. The To variants fill and return
 * the caller's own object.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow

/**
 * Example: flowOf(1, 2, 3).associate { it % 2 to it } yields {1=3, 0=2}, because the later pair
 * for key 1 replaces the earlier value 1 while keeping its original position.
 */
suspend fun <T, K, V> Flow<T>.associate(transform: suspend (T) -> Pair<K, V>): Map<K, V> {
    val map: MutableMap<K, V> = mutableMapOf()
    collect(AssociatePairCollector(map, transform))
    // Returns the same mutable instance the collector wrote into, exposed as a read-only Map
    // without copying.
    return map
}

/**
 * The caller's map is not cleared, so existing entries remain unless a transformed key replaces
 * them.
 */
suspend fun <T, K, V, M : MutableMap<in K, in V>> Flow<T>.associateTo(
    destination: M,
    transform: suspend (T) -> Pair<K, V>): M {
    collect(AssociatePairCollector(destination, transform))
    return destination
}

suspend fun <T, K> Flow<T>.associateBy(keySelector: suspend (T) -> K): Map<K, T> {
    val map: MutableMap<K, T> = mutableMapOf()
    collect(AssociateByCollector(map, keySelector))
    return map
}

suspend fun <T, K, V> Flow<T>.associateByWith(
    keySelector: suspend (T) -> K, valueTransform: suspend (T) -> V): Map<K, V> {
    val map: MutableMap<K, V> = mutableMapOf()
    collect(AssociateByWithCollector(map, keySelector, valueTransform))
    return map
}

suspend fun <T, K, M : MutableMap<in K, in T>> Flow<T>.associateByTo(
    destination: M, keySelector: suspend (T) -> K): M {
    collect(AssociateByCollector(destination, keySelector))
    return destination
}

suspend fun <T, K, V, M : MutableMap<in K, in V>> Flow<T>.associateByWithTo(
    destination: M, keySelector: suspend (T) -> K, valueTransform: suspend (T) -> V): M {
    collect(AssociateByWithCollector(destination, keySelector, valueTransform))
    return destination
}

suspend fun <T, V> Flow<T>.associateWith(
    valueSelector: suspend (T) -> V): Map<T, V> {
    val map: MutableMap<T, V> = mutableMapOf()
    collect(AssociateWithCollector(map, valueSelector))
    return map
}

suspend fun <T, V, M : MutableMap<in T, in V>> Flow<T>.associateWithTo(
    destination: M, valueSelector: suspend (T) -> V): M {
    collect(AssociateWithCollector(destination, valueSelector))
    return destination
}

// GROUPBY

suspend fun <T, K> Flow<T>.groupBy(keySelector: suspend (T) -> K): Map<K, List<T>> {
    val map: MutableMap<K, MutableList<T>> = mutableMapOf()
    // GroupByCollector takes the selector before the map, the reverse of the argument order used
    // by the associate collectors.
    collect(GroupByCollector(keySelector, map))
    return map
}

/**
 * The value type is the invariant MutableList<T>, so the destination's lists must be mutable and
 * typed exactly as T.
 */
suspend fun <T, K, M : MutableMap<in K, MutableList<T>>> Flow<T>.groupByTo(
    destination: M, keySelector: suspend (T) -> K): M {
    collect(GroupByCollector(keySelector, destination))
    return destination
}

suspend fun <T, K, V> Flow<T>.groupByWith(
    keySelector: suspend (T) -> K, valueTransform: suspend (T) -> V): Map<K, List<V>> {
    val map: MutableMap<K, MutableList<V>> = mutableMapOf()
    collect(GroupByWithCollector(keySelector, map, valueTransform))
    return map
}

suspend fun <T, K, V, M : MutableMap<in K, MutableList<V>>> Flow<T>.groupByWithTo(
    destination: M, keySelector: suspend (T) -> K, valueTransform: suspend (T) -> V): M {
    collect(GroupByWithCollector(keySelector, destination, valueTransform))
    return destination
}

suspend fun <T, C: MutableCollection<in T>> Flow<T>.toCollection(destination: C): C {
    // The Boolean result of add is ignored, so a Set destination silently drops duplicate
    // elements.
    collect { destination.add(it) }
    return destination
}
