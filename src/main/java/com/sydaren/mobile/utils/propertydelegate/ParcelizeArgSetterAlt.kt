package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle
import android.os.Parcelable

/**
 * Function to put an [Parcelable] value into a [Bundle], using the given [key]
 */
internal object ParcelizeArgSetterAlt : (Bundle, String?, Parcelable?) -> Unit {
    /**
     * Passing null keeps the key present but maps it to null.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Parcelable?) {
        bundle.putParcelable(key, value)
    }
}
