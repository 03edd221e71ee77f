/*
 * Turns a collection into the string list a request parameter needs. toMultiValue maps each item
 * with the converter, then either keeps one entry per item or joins them all with the separator
 * that separatorFor picks. Arrays take the same path through toMultiValueArray.
 */
package com.sydaren.mobile.api.generated.infrastructure

import l.B

typealias MultiValueMap = MutableMap<String, List<String>>

val defaultMultiValueConverter: ((Any?) -> String) = { it.toString() }

fun separatorFor(collectionFormat: String) : String = when (collectionFormat) {
    B.a(42311) -> B.a(42312)
    B.a(42313) -> B.a(42314)
    B.a(42315) -> B.a(42316)
    B.a(42317) -> B.a(42318)
    else -> B.a(42319)
}

fun <T> toMultiValue(items: Iterable<T>, collectionFormat: String, map: ((T) -> String) = defaultMultiValueConverter): List<String> {
    return when (collectionFormat) {
        // Any other format gives a single joined entry, even for an empty collection.
        B.a(42323) -> {
            items.map(map)
        }
        else -> {
            // Assume that the caller wants to join the collection on a delimiter.
            listOf(items.joinToString(separator = separatorFor(collectionFormat), transform = map))
        }
    }
}

fun <T> toMultiValueArray(items: Array<out T>, collectionFormat: String, map: ((T) -> String) = defaultMultiValueConverter): List<String> {
    return toMultiValue(items.asIterable(), collectionFormat, map)
}
