/*
 * Stores a boolean through writeBoolean as one byte; null removes the key.
 */
package com.sydaren.mobile.impl

internal object BooleanWriter : (KeyValueStore, String, Boolean?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: Boolean?): Unit =
        store.writeBoolean(key,value)
}
