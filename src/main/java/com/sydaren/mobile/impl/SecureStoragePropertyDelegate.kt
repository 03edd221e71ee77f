package com.sydaren.mobile.impl

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the key-value store under [key]: every get reads it ([defaultValue] when the
 * store has none), every set writes it.
 */
class SecureStoragePropertyDelegate<T>(
    private val store: KeyValueStore,
    private val key: String,
    private val defaultValue: T,
    private val read: KeyValueStore.(String) -> T?,
    private val write: KeyValueStore.(String, T) -> Unit,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = store.read(key) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = store.write(key, value)
}
