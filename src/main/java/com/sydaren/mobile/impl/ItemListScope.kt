package com.sydaren.mobile.impl

/**
 * Scope for adding a single item or a counted run of items. Neither default implementation is
 * provided.
 */
@ScopeMarker
interface ItemListScope {

    /**
     * Adds a single item.
     *
     * @param key a key representing the item
     * @param contentType the type of the content of this item
     * @param content the content of the item
     */
    fun item(key: Any? = null, contentType: Any? = null, content: (Any?, Any?, Any?) -> Unit) {
        // An implementation that doesn't override this fails on the first call instead of silently
        // dropping the item.
        throw IllegalStateException("The method is not implemented")
    }

    /**
     * Adds a [count] of items.
     *
     * @param count the items count
     * @param key a factory of keys representing the items, or null
     * @param contentType a factory of content types, returning null by default
     * @param itemContent the content displayed by a single item
     */
    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = ({ null }),
        itemContent: (Any?, Any?, Any?, Any?) -> Unit
    ) {
        // Like item, this default throws on every call, even when count is zero.
        throw IllegalStateException("The method is not implemented")
    }
}
