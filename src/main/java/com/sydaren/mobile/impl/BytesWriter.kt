/*
 * Stores the given bytes under the key as they are; null removes it.
 */
package com.sydaren.mobile.impl

internal object BytesWriter : (KeyValueStore, String, ByteArray?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: ByteArray?): Unit =
        store.writeBytes(key,value)
}
