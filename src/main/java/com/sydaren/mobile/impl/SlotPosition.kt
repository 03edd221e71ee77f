package com.sydaren.mobile.impl

/**
 * Position of an item, given by its index, key, offset and size.
 */
interface SlotPosition {
    val index: Int
    /**
     * Nullable, so callers must handle an item that has no key.
     */
    val key: Any?
    val offset: Int
    val size: Int
}
