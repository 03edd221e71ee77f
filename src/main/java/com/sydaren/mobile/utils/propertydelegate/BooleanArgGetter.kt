package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an [Boolean] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal object BooleanArgGetter : (Bundle, String?, Boolean) -> Boolean {
    /**
     * Returns default when the key is missing or holds a non-boolean value.
     */
    override fun invoke(bundle: Bundle, key: String?, default: Boolean): Boolean {
        return bundle.getBoolean(key, default)
    }
}
