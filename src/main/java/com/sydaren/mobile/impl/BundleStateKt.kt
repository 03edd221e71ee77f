/*
 * Builds property delegates backed by intent extras: a boolean one, and a Parcelable one that
 * reads through readParcelable and falls back to the given default when no value is stored.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

internal fun booleanState(default: Boolean) =
    IntentExtraDelegate<Boolean>(default, BundleBooleanGetter) { i, k, v -> IntentBooleanPutter(i, k, v) }

internal fun parcelableState(default: Parcelable? = null) =
    IntentExtraDelegate<Parcelable?>(default, { k, d, _ -> readParcelable(default, k, d) }) { i, k, v -> IntentParcelablePutter(i, k, v) }

private fun readParcelable(default: Parcelable?, bundle: Bundle, key: String): Parcelable? {
    // API 33 and later use the class-typed getParcelable overload, and older releases use the
    // generic one.
    val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable(key, Parcelable::class.java)
    } else {
        bundle.getParcelable<Parcelable>(key)
    }
    return extra ?: default
}
