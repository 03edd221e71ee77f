/*
 * Returns the stored bytes for a key unchanged, through readBytes.
 */
package com.sydaren.mobile.impl

internal object BytesReader : (KeyValueStore, String) -> ByteArray? {
    override fun invoke(store: KeyValueStore, key: String): ByteArray? =
        store.readBytes(key)
}
