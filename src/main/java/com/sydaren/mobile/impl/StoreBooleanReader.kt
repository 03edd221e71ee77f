package com.sydaren.mobile.impl

/**
 * Kept as a singleton, so every boolean property shares one reader.
 */
internal object StoreBooleanReader : (KeyValueStore, String) -> Boolean? {
    override fun invoke(store: KeyValueStore, key: String): Boolean? =
        store.readBoolean(key)
}
