/*
 * Property delegate that stores a value as an Intent extra keyed by the property name, reading and
 * writing through the getter and setter lambdas the caller passes in.
 */
package com.sydaren.mobile.impl

import android.content.Intent
import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Keep2
internal class IntentExtraDelegate<T>(
    private val defaultValue: T,
    private val getter: (Bundle, String, T) -> T?,
    private val setter: (Intent, String, T) -> Unit) : ReadWriteProperty<Intent, T> {

    /**
     * Returns defaultValue when the intent has no extras or the getter yields null.
     */
    override fun getValue(thisRef: Intent, property: KProperty<*>): T =
        thisRef.getExtras()?.let { getter(it, property.name, defaultValue) } ?: defaultValue

    override fun setValue(thisRef: Intent, property: KProperty<*>, value: T) {
        setter(thisRef, property.name, value)
    }
}
