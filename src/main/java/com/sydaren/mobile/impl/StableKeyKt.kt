/*
 * Hashes string keys with bits 0x3000000 always set, and STABLE_KEY is one such key.
 */
package com.sydaren.mobile.impl

val STABLE_KEY: Int = hashKey(StringTable.StringLookup.get(43827))

fun hashKey(key: String): Int = key.hashCode() or 0x3000000
