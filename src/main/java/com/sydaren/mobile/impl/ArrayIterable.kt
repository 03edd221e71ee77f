/*
 * Steps index from its current value up to size over source's items, yielding null past their
 * bounds; iterator() returns this, sharing that one cursor.
 */
package com.sydaren.mobile.impl

internal class ArrayIterable() : Iterable<Any?>, Iterator<Any?> {
    var index: Int = 0
    var size: Int = 0
    var source: ArrayHolder? = null

    override fun hasNext(): Boolean = index < size

    override fun iterator(): Iterator<Any?> = this

    override fun next(): Any? {
        index.let {
            val r = source!!.items()
            val n = if (it !in r.indices) null else r[index]
            index++
            return n
        }
    }
}
