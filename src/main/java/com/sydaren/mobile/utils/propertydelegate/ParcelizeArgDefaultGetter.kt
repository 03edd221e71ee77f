package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle
import android.os.Parcelable

/**
 * Function to extract an [Parcelable] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal class ParcelizeArgDefaultGetter : (Bundle, String) -> Parcelable {
    lateinit var defaultValue: Parcelable
    override fun invoke(bundle: Bundle, key: String): Parcelable {
        // A null entry also falls back; defaultValue must be assigned beforehand, or this throws.
        return bundle.getParcelable(key) ?: defaultValue
    }
}
