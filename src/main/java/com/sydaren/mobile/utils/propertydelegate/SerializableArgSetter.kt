package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle
import java.io.Serializable

/**
 * Function to put an [Serializable] value into a [Bundle], using the given [key]
 */
internal object SerializableArgSetter : (Bundle, String?, Serializable?) -> Unit {
    /**
     * Null is stored as a key mapped to null, not a removal.
     */
    override fun invoke(bundle: Bundle, key: String?, value: Serializable?) {
        bundle.putSerializable(key, value)
    }
}
