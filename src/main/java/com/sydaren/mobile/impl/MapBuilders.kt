/*
 * Gathers map helpers on a zlb object. Builders are backed by rkb and finished through rkb.l.
 * Other helpers make single-entry maps from drd pairs or from a map's first entry, copy maps into
 * TreeMaps, and estimate a hash map capacity.
 */
package com.sydaren.mobile.impl

import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap

public object MapBuilders : zlb() {
    public fun <K, V> newMapBuilder(): Map<K, V> {
        return rkb()
    }

    public fun <K, V> newMapBuilderWithCapacity(capacity: Int): Map<K, V> {
        return rkb(capacity)
    }

    public fun <K, V> build(builder: Map<K, V>): Map<K, V> {
        // Throws ClassCastException unless builder is an rkb, which is what the two builder
        // methods return.
        return (builder as rkb<K, V>).l()
    }

    public fun <K, V> singletonMapOf(pair: drd<K, V>): Map<K, V> {
        return Collections.singletonMap<K, V>(pair.e(), pair.f())
    }

    /**
     * Negative sizes pass through unchanged, and sizes below 3 get one added. Otherwise the result
     * allows a 0.75 load factor: 12 gives 12 / 0.75 + 1 = 17. From 2^30 upward it returns
     * Int.MAX_VALUE.
     */
    public fun mapCapacity(expectedSize: Int): Int {
        if (expectedSize < 0) {
            return expectedSize
        }
        if (expectedSize < 3) {
            return expectedSize + 1
        }
        if (expectedSize < 1 shl 30) {
            return (expectedSize / 0.75f + 1.0f).toInt()
        }
        return Int.MAX_VALUE
    }

    public inline fun <K, V> Map<K, V>.firstEntryMap(): Map<K, V> {
        // Calls next without checking, so an empty map throws NoSuchElementException.
        val entry: Map.Entry<K, V> = entries.iterator().next()
        return Collections.singletonMap<K, V>(
            entry.key,
            entry.value
        )
    }

    /**
     * Uses natural key order, so the keys must be mutually Comparable or TreeMap throws.
     */
    public inline fun <K, V> Map<K, V>.toSortedMap(): SortedMap<K, V> {
        return TreeMap<K, V>(this)
    }

    public inline fun <K, V> Map<K, V>.toSortedMapWith(comparator: Comparator<in K>): SortedMap<K, V> {
        return TreeMap<K, V>(comparator).apply {
            putAll(this@toSortedMapWith)
        }
    }

}
