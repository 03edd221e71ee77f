package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an [Int] value into a [Bundle], using the given [key]
 */
internal object IntArgSetter : (Bundle, String?, Int) -> Unit {
    /**
     * Replaces any earlier value stored under this key, whatever its type.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Int) {
        bundle.putInt(key, value)
    }
}
