/*
 * Computes transform on each access from the index and the item at that index; no result is
 * cached.
 */
package com.sydaren.mobile.impl

class IndexedItemMapper(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : Consumer3<Int, Any?> {

    operator fun get(index: Int): Any? {
        return transform(index, items[index])
    }

    /**
     * Calling the mapper as a function and indexing it give the same result.
     */
    override fun invoke(index: Int) = get(index)
}
