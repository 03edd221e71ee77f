/*
 * Flattens nested iterables into one list, and reports a size only for Collection receivers.
 */
package com.sydaren.mobile.impl

fun <T> Iterable<Iterable<T>>.flatten(): List<T> {
    return fold(mutableListOf()) { acc, iterable -> acc.addAll(iterable); acc }
}

fun Iterable<*>.sizeOrDefault(defValue: Int) = if (this is Collection<*>) size else defValue

fun Iterable<*>.sizeOrNull() = if (this is Collection<*>) size else null
