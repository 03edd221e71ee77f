package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an [Int] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal object IntArgGetter : (Bundle, String?, Int) -> Int {
    /**
     * Returns default when the key is missing or holds a non-int value.
     */
    override fun invoke(bundle: Bundle, key: String?, default: Int): Int {
        return bundle.getInt(key, default)
    }
}
