package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle
import java.io.Serializable

/**
 * Function to extract an [Serializable] value from a [Bundle], using the given [key].
 */
internal object SerializableArgNullableGetter : (Bundle, String) -> Serializable? {
    override fun invoke(bundle: Bundle, key: String): Serializable? {
        // Yields null both for a missing key and one mapped to null.
        return bundle.getSerializable(key) as? Serializable?
    }
}
