/*
 * Reads a date through readDate, which parses stored millisecond text.
 */
package com.sydaren.mobile.impl

import java.util.Date

internal object DateReader : (KeyValueStore, String) -> Date? {
    override fun invoke(store: KeyValueStore, key: String): Date? =
        store.readDate(key)
}
