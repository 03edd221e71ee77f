package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle

/**
 * Function to extract an array of [Byte] value from a [Bundle], using the given [key] and
 * default value to return if missing.
 */
internal class ByteArrayArgGetter : (Bundle, String) -> ByteArray {
    lateinit var defaultValue: ByteArray
    override fun invoke(bundle: Bundle, key: String): ByteArray {
        // Falls back for a missing or null entry; defaultValue must be assigned first, or this
        // throws.
        return bundle.getByteArray(key) ?: defaultValue
    }
}
