/*
 * Builds property delegates that read and write Intent extras: each factory gives an
 * IntentExtraDelegate or ObjectIntentExtraDelegate a default value, a Bundle reader and
 * Intent::putExtra as the writer. The primitive and string factories pass Bundle getters by
 * reference, while the array and Parcelable factories pass lambdas that apply the default
 * themselves.
 */
package com.sydaren.mobile.utils.propertydelegate

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.impl.IntentExtraDelegate
import com.sydaren.mobile.impl.ObjectIntentExtraDelegate
import kotlin.properties.ReadWriteProperty

fun booleanExtra(
    defaultValue: Boolean
): ReadWriteProperty<Intent, Boolean> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getBoolean,
        Intent::putExtra
    )
}

fun byteArrayExtra(
    defaultValue: ByteArray = byteArrayOf()
): ReadWriteProperty<Intent, ByteArray> {
    // A missing or null byte array yields defaultValue, an empty array unless one is given, so the
    // property stays non-null.
    return ObjectIntentExtraDelegate(
        defaultValue,
        { key -> getByteArray(key) ?: defaultValue },
        Intent::putExtra
    )
}

fun parcelizeExtra(
    defaultValue: Parcelable? = null
): ReadWriteProperty<Intent, Parcelable?> {
    // The reader asks for the Parcelable type itself, so any stored Parcelable comes back; absence
    // yields defaultValue, null by default.
    return ObjectIntentExtraDelegate(
        defaultValue,
        { key -> getParcelable<Parcelable>(key) ?: defaultValue },
        Intent::putExtra
    )
}

fun floatExtra(
    defaultValue: Float
): ReadWriteProperty<Intent, Float> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getFloat,
        Intent::putExtra
    )
}

fun intExtra(
    defaultValue: Int
): ReadWriteProperty<Intent, Int> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getInt,
        Intent::putExtra
    )
}

fun longExtra(
    defaultValue: Long
): ReadWriteProperty<Intent, Long> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getLong,
        Intent::putExtra
    )
}

fun stringExtra(
    defaultValue: String?
): ReadWriteProperty<Intent, String?> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getString,
        Intent::putExtra
    )
}
