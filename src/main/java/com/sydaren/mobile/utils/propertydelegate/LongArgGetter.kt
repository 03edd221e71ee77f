package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an [Long] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal object LongArgGetter : (Bundle, String?, Long) -> Long {
    /**
     * Returns default when the key is missing or holds a non-long value.
     */
    override fun invoke(bundle: Bundle, key: String?, default: Long): Long {
        return bundle.getLong(key, default)
    }
}
