package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an [String] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal object StringArgGetter : (Bundle, String?, String?) -> String? {
    /**
     * Default also applies when the key is explicitly mapped to null.
     */
    override fun invoke(bundle: Bundle, key: String?, default: String?): String? {
        return bundle.getString(key, default)
    }
}
