/*
 * Writes bytes unchanged, like BytesWriter; a null value removes the key.
 */
package com.sydaren.mobile.impl

internal object RequiredBytesWriter : (KeyValueStore, String, ByteArray?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: ByteArray?): Unit =
        store.writeBytes(key,value)
}
