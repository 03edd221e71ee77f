package com.sydaren.mobile.impl

/**
 * Details of a single item.
 */
interface LazyItemInfo {
    /**
     * The index of the item.
     */
    val index: Int

    /**
     * The key of the item.
     */
    val key: Any

    val mainAxisEnd: Int

    val mainAxisStart: Int

    val offset: Long

    val size: Long

    /**
     * An empty companion lets callers add extension members on LazyItemInfo.
     */
    companion object
}
