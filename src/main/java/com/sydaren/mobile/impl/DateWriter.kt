/*
 * Stores a date as its millisecond time in text; null removes the key.
 */
package com.sydaren.mobile.impl

import java.util.Date

internal object DateWriter : (KeyValueStore, String, Date?) -> Unit {
    override fun invoke(store: KeyValueStore, key: String, value: Date?): Unit =
        store.writeDate(key,value)
}
