package com.sydaren.mobile.impl

import android.content.Intent
import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An intent extra of an object type, stored under the property's name: [getter] reads it from the
 * extras (giving its own fallback), [setter] writes it.
 */
internal class ObjectIntentExtraDelegate<T>(
    private val defaultValue: T,
    private val getter: Bundle.(String) -> T,
    private val setter: (Intent, String, T) -> Unit,
) : ReadWriteProperty<Intent, T> {

    override fun getValue(thisRef: Intent, property: KProperty<*>): T =
        thisRef.extras?.getter(property.name) ?: defaultValue

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: T) = setter(thisRef, property.name, value)
}
