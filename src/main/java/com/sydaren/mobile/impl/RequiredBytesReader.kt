/*
 * Reads stored bytes unchanged, like BytesReader, for secureRequiredBytesProperty.
 */
package com.sydaren.mobile.impl

internal object RequiredBytesReader : (KeyValueStore, String) -> ByteArray? {
    override fun invoke(store: KeyValueStore, key: String): ByteArray? =
        store.readBytes(key)
}
