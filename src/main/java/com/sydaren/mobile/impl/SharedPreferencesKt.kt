/*
 * Extension functions build ReadWriteProperty delegates over SharedPreferences by passing
 * PreferenceDelegate a key, a default, a SharedPreferences getter reference and an Editor putter
 * reference. Boolean, Int and String values use the platform's own getters and putters. Date
 * values go through getDate or getNullableDate and putDate, which convert between a Date and a
 * Long.
 */
package com.sydaren.mobile.impl

import android.content.SharedPreferences
import java.util.Date
import kotlin.properties.ReadWriteProperty

public fun SharedPreferences.booleanPreference(key: String, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
    PreferenceDelegate(
        preferences = this,
        key = key,
        defaultValue = defaultValue,
        read = SharedPreferences::getBoolean,
        write = SharedPreferences.Editor::putBoolean
    )

/**
 * putDate removes the key when given null, so a later getNullableDate read returns defaultValue.
 */
public fun SharedPreferences.nullableDatePreference(key: String, defaultValue: Date?): ReadWriteProperty<Any?, Date?> =
    PreferenceDelegate(
        preferences = this,
        key = key,
        defaultValue = defaultValue,
        read = SharedPreferences::getNullableDate,
        write = SharedPreferences.Editor::putDate
    )

public fun SharedPreferences.datePreference(key: String, defaultValue: Date): ReadWriteProperty<Any?, Date> =
    PreferenceDelegate(
        preferences = this,
        key = key,
        defaultValue = defaultValue,
        read = SharedPreferences::getDate,
        write = SharedPreferences.Editor::putDate
    )

// Dates are stored as epoch milliseconds; a negative value means no stored date.
public fun SharedPreferences.getNullableDate(key: String, defaultValue: Date?): Date? {
    // A missing key also yields -1 here, so it falls back to defaultValue. A stored 0 still gives
    // Date(0), the epoch itself.
    val time = getLong(key, -1L)
    return if (time >= 0L) Date(time) else defaultValue
}

public fun SharedPreferences.getDate(key: String, defaultValue: Date): Date {
    // The default is non-null, so the result is never null.
    val time = getLong(key, -1L)
    return if (time >= 0L) Date(time) else defaultValue
}

public fun SharedPreferences.intPreference(key: String, defaultValue: Int): ReadWriteProperty<Any?, Int> =
    PreferenceDelegate(
        preferences = this,
        key = key,
        defaultValue = defaultValue,
        read = SharedPreferences::getInt,
        write = SharedPreferences.Editor::putInt
    )

// A null date removes the stored key.
public fun SharedPreferences.Editor.putDate(key: String, value: Date?): SharedPreferences.Editor =
    if (value != null) putLong(key, value.time)!! else remove(key)!!

/**
 * The default may be null, matching the String? that getString returns.
 */
public fun SharedPreferences.stringPreference(key: String, defaultValue: String?): ReadWriteProperty<Any?, String?> =
    PreferenceDelegate(
        preferences = this,
        key = key,
        defaultValue = defaultValue,
        read = SharedPreferences::getString,
        write = SharedPreferences.Editor::putString
    )
