/*
 * Hands key and value to writeString; a null value removes the key.
 */
package com.sydaren.mobile.impl

internal object BlankCheckingStringWriter : (KeyValueStore, String, String?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: String?): Unit =
        store.writeString(key, value)
}
