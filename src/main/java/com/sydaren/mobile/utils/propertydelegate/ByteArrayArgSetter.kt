package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to put an array of [Byte] value into a [Bundle], using the given [key]
 */
internal object ByteArrayArgSetter : (Bundle, String?, ByteArray?) -> Unit {
    /**
     * A null value keeps the key present, mapped to null.
     */
    override fun invoke(bundle: Bundle, key: String?, value: ByteArray?) {
        bundle.putByteArray(key, value)
    }
}
