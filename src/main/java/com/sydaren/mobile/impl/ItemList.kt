/*
 * Wraps the items of an ItemListMessage and returns entries by index, cast to Item.
 */
package com.sydaren.mobile.impl

class ItemList(
    val items: List<Any>,
) {
    fun item(i: Int): ProtoMessages.Item? = CollectionUtils.getOrNull(items, i) as ProtoMessages.Item?

    companion object {
        private val EMPTY = ItemList(CollectionUtils.emptyList())

        fun empty(): ItemList = EMPTY

        fun from(message: ProtoMessages.ItemListMessage): ItemList {
            // Messages with no items share the single EMPTY instance instead of getting a new
            // wrapper.
            if (message.itemsCount == 0) return empty()
            return ItemList(message.itemsList)
        }
    }
}
