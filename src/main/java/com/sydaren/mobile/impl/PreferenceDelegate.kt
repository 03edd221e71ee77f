package com.sydaren.mobile.impl

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Reads the value under [key] on every get (or [defaultValue]) and writes it on every set. */
class PreferenceDelegate<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val read: (SharedPreferences, String, T) -> T,
    private val write: (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(preferences, key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        write(preferences.edit(), key, value).apply()
    }
}
