package com.sydaren.mobile.impl

/**
 * Returns the decoded text as is, with no blank check here.
 */
internal object StringReader2 : (KeyValueStore, String) -> String? {
    override fun invoke(store: KeyValueStore, key: String): String? =
        store.readString(key)
}
