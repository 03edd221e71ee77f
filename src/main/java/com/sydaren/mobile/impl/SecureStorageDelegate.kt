package com.sydaren.mobile.impl

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Keep2
class SecureStorageDelegate<T>(
    private val secureStorage: KeyValueStore,
    private val key: String,
    // if the item has not been found in secure storage, we return the default value passed to the property
    private val defaultValue: T,
    private val getter: (KeyValueStore, String) -> T?,
    private val setter: (KeyValueStore, String, T) -> Unit
): ReadWriteProperty<Any, T> {
    override operator fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): T {
        // Read through the getter on every access, so later writes are seen at once.
        return getter.invoke(secureStorage, key) ?: defaultValue
    }

    override operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: T
    ) {
        // Writes go straight to storage; the delegate keeps no copy.
        setter.invoke(secureStorage, key, value)
    }

}
