/*
 * Reads an int parsed from stored text through readInt, else null.
 */
package com.sydaren.mobile.impl

internal object IntReader : (KeyValueStore, String) -> Int? {
    override fun invoke(store: KeyValueStore, key: String): Int? =
        store.readInt(key)
}
