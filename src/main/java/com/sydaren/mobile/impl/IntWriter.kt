/*
 * Stores an int as decimal text; a null value removes the key.
 */
package com.sydaren.mobile.impl

internal object IntWriter : (KeyValueStore, String, Int?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: Int?): Unit =
        store.writeInt(key,value)
}
