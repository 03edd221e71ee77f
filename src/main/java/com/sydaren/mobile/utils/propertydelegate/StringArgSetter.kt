package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an [String] value into a [Bundle], using the given [key]
 */
internal object StringArgSetter : (Bundle, String?, String?) -> Unit {
    /**
     * Storing null makes later reads through StringArgGetter return their default.
     */
    override fun invoke(bundle: Bundle, key: String?, value: String?) {
        bundle.putString(key, value)
    }
}
