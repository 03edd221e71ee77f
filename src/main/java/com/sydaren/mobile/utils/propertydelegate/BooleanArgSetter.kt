package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an [Boolean] value into a [Bundle], using the given [key]
 */
internal object BooleanArgSetter : (Bundle, String?, Boolean) -> Unit {
    /**
     * Replaces any earlier value stored under this key, whatever its type.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Boolean) {
        bundle.putBoolean(key, value)
    }
}
