/*
 * Eight factories that each wrap the name in a KeyValueStore.Key of the requested type. They
 * differ only in their function name and do no other processing.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.impl.KeyValueStore.Key

internal fun <T> primaryKey(name: String) = Key<T>(name)

internal fun <T> secondaryKey(name: String) = Key<T>(name)

internal fun <T> tertiaryKey(name: String) = Key<T>(name)

internal fun <T> quaternaryKey(name: String) = Key<T>(name)

internal fun <T> quinaryKey(name: String) = Key<T>(name)

internal fun <T> senaryKey(name: String) = Key<T>(name)

internal fun <T> septenaryKey(name: String) = Key<T>(name)

internal fun <T> octonaryKey(name: String) = Key<T>(name)
