package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an [Float] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal object FloatArgGetter : (Bundle, String?, Float) -> Float {
    /**
     * Returns default when the key is missing or holds a non-float value.
     */
    override fun invoke(bundle: Bundle, key: String?, default: Float): Float {
        return bundle.getFloat(key, default)
    }
}
