/*
 * Provides factories for read-write property delegates that back a Kotlin property with one
 * SharedPreferences key. Each factory passes SharedPreferenceDelegate the key, a default, a getter
 * reference on SharedPreferences and a setter reference on its Editor. Dates have no native
 * preference type, so they are stored as epoch milliseconds in a long.
 */
package com.sydaren.mobile.utils.propertydelegate

import android.content.SharedPreferences
import com.sydaren.mobile.impl.ReadWriteProperty
import com.sydaren.mobile.impl.SharedPreferenceDelegate
import java.util.Date

/* delegation of preferences keys */
fun SharedPreferences.Editor.putDate(key: String, value: Date?): SharedPreferences.Editor = if (value != null) {
    // A Date whose time is 1000 ms is saved as the long 1000.
    putLong(key, value.time)
} else {
    // A null date deletes the key, so the next getDate read returns its default.
    remove(key)
}

fun SharedPreferences.getDate(key: String, defaultValue: Date?): Date? {
    // -1 marks a missing key; since the test is >= 0, a stored negative value (a date before the
    // epoch) also reads back as the default.
    val date = getLong(key, -1)
    return if (date >= 0) {
        Date(date)
    } else {
        defaultValue
    }
}

fun SharedPreferences.dateDelegate(key: String, defaultValue: Date?): ReadWriteProperty<Any, Date?> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getDate,
        setValue = SharedPreferences.Editor::putDate
)

/**
 * Same decoding as getDate, but with a non-null default, so the delegate can expose a non-null
 * Date.
 */
fun SharedPreferences.getDateNotNull(key: String, defaultValue: Date): Date {
    val date = getLong(key, -1)
    return if (date >= 0) {
        Date(date)
    } else {
        defaultValue
    }
}

/**
 * Writes reuse putDate, whose null branch cannot be reached because this property's type is
 * non-null.
 */
fun SharedPreferences.dateNotNullDelegate(key: String, defaultValue: Date): ReadWriteProperty<Any, Date> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getDateNotNull,
        setValue = SharedPreferences.Editor::putDate
)

fun SharedPreferences.booleanDelegate(key: String, defaultValue: Boolean): ReadWriteProperty<Any, Boolean> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getBoolean,
        setValue = SharedPreferences.Editor::putBoolean
)

fun SharedPreferences.longDelegate(key: String, defaultValue: Long): ReadWriteProperty<Any, Long> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getLong,
        setValue = SharedPreferences.Editor::putLong
)

fun SharedPreferences.intDelegate(key: String, defaultValue: Int): ReadWriteProperty<Any, Int> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getInt,
        setValue = SharedPreferences.Editor::putInt
)

fun SharedPreferences.floatDelegate(key: String, defaultValue: Float): ReadWriteProperty<Any, Float> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getFloat,
        setValue = SharedPreferences.Editor::putFloat
)

/**
 * The nullable type lets a null default pass through getString when the key is absent.
 */
fun SharedPreferences.stringDelegate(key: String, defaultValue: String?): ReadWriteProperty<Any, String?> = SharedPreferenceDelegate(this, key, defaultValue,
        getValue = SharedPreferences::getString,
        setValue = SharedPreferences.Editor::putString
)
