package com.sydaren.mobile.utils.propertydelegate

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.impl.IntentExtraDelegate
import com.sydaren.mobile.impl.ObjectIntentExtraDelegate
import com.sydaren.mobile.impl.i63

fun booleanExtra(
    defaultValue: Boolean
): i63<Intent, Boolean> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getBoolean,
        Intent::putExtra
    )
}

fun byteArrayExtra(
    defaultValue: ByteArray = byteArrayOf()
): i63<Intent, ByteArray> {
    return ObjectIntentExtraDelegate(
        defaultValue,
        { key -> getByteArray(key) ?: defaultValue },
        Intent::putExtra
    )
}

fun parcelizeExtra(
    defaultValue: Parcelable? = null
): i63<Intent, Parcelable?> {
    return ObjectIntentExtraDelegate(
        defaultValue,
        { key -> getParcelable<Parcelable>(key) ?: defaultValue },
        Intent::putExtra
    )
}

fun floatExtra(
    defaultValue: Float
): i63<Intent, Float> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getFloat,
        Intent::putExtra
    )
}

fun intExtra(
    defaultValue: Int
): i63<Intent, Int> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getInt,
        Intent::putExtra
    )
}

fun longExtra(
    defaultValue: Long
): i63<Intent, Long> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getLong,
        Intent::putExtra
    )
}

fun stringExtra(
    defaultValue: String?
): i63<Intent, String?> {
    return IntentExtraDelegate(
        defaultValue,
        Bundle::getString,
        Intent::putExtra
    )
}
