/*
 * Turns a collection of values into strings for a named collection format. The format "multi"
 * gives one string per item. Any other format joins all items into a single string, using the
 * separator chosen by separatorFor.
 */
package com.sydaren.mobile.impl

private val defaultMapper: (Any?) -> String = { it.toStringValue() }

internal fun Any?.toStringValue(): String = this.toString()

/**
 * A format name that matches no entry falls through to the else separator instead of failing.
 */
internal fun separatorFor(collectionFormat: String): String {
    return when (collectionFormat) {
        StringTable.lookup.get(21996) -> StringTable.lookup.get(21998)
        StringTable.lookup.get(21994) -> StringTable.lookup.get(21995)
        StringTable.lookup.get(21992) -> StringTable.lookup.get(21993)
        StringTable.lookup.get(21990) -> StringTable.lookup.get(21991)
        else -> StringTable.lookup.get(21997)
    }
}

/**
 * For example, items [1, null] with "multi" give ["1", "null"]. With any other format they give a
 * one-element list holding the joined string.
 */
internal fun formatItems(
    items: Iterable<Any?>,
    collectionFormat: String,
    map: (Any?) -> String = defaultMapper,
): List<String> = when (collectionFormat) {
    "multi" -> items.map { map(it) }
    else -> items.joinToString(separatorFor(collectionFormat), transform = map).let(::listOf)
}

internal fun formatArray(
    items: Array<out Any?>,
    collectionFormat: String,
    map: (Any?) -> String = defaultMapper,
): List<String> = formatItems(items.asList(), collectionFormat, map)
