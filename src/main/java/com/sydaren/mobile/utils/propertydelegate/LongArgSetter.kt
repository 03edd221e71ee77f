package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an [Long] value into a [Bundle], using the given [key]
 */
internal object LongArgSetter : (Bundle, String?, Long) -> Unit {
    /**
     * Replaces any earlier value stored under this key, whatever its type.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Long) {
        bundle.putLong(key, value)
    }
}
