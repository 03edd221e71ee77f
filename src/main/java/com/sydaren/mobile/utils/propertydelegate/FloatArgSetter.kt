package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an [Float] value into a [Bundle], using the given [key]
 */
internal object FloatArgSetter : (Bundle, String?, Float) -> Unit {
    /**
     * Replaces any earlier value stored under this key, whatever its type.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Float) {
        bundle.putFloat(key, value)
    }
}
