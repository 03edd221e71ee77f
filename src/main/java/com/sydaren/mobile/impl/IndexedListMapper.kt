package com.sydaren.mobile.impl

/**
 * Applies [transform] to an index and the entry of [items] at that index.
 *
 * This will crash if transformAt is called without transform and items being set!
 */
class IndexedListMapper : (Int) -> Any? {
    lateinit var transform: (Int, Any?) -> Any?
    lateinit var items: List<Any?>

    fun transformAt(index: Int): Any? {
        // Throws if transform or items is unset, or if index is outside items.
        return transform(index, items[index])
    }

    override fun invoke(p1: Int): Any? {
        return transformAt(p1)
    }
}
