package com.sydaren.mobile.impl

/**
 * Null removes the key instead of storing an empty string.
 */
internal object StringWriter : (KeyValueStore, String, String?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: String?): Unit =
        store.writeString(key,value)
}
