package com.sydaren.mobile.impl

internal interface KeyedListProvider {
    /**
     * Always returns a non-null list for any slot id.
     */
    fun lookup(slotId: String): List<String>

    /**
     * Implementation that always returns an empty list.
     */
    object EmptyKeyedListProvider : KeyedListProvider {
        override fun lookup(slotId: String): List<String> = CollectionUtils2.emptyList()
    }
}
