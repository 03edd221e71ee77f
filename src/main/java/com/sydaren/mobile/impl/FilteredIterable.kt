/*
 * Iterates the items, keeping only elements found in the filter collection. When the filter is
 * empty, every item is returned, not none.
 */
package com.sydaren.mobile.impl

class FilteredIterable : ViewSequence<Any?> {
    lateinit var items: ViewSequence<Any?>
    lateinit var filter: Iterable<Any?>

    override fun iterator(): Iterator<Any?> {
        val filterSet = filter.toCollection()
        if (filterSet.isEmpty()) {
            return items.iterator() // Fallback to fetch all
        }

        return SequenceOps.filter(items, {
            containsElement(filterSet, it)
        }).iterator()
    }

    companion object {
        /**
         * Membership follows the collection's contains, which compares elements by equals.
         */
        fun containsElement(filterObjects: Collection<Any?>, element: Any?): Boolean =
            filterObjects.contains(element)
    }
}
