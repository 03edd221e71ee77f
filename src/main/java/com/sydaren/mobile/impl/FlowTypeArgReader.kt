/*
 * Reads a FlowType stored as a Serializable under a Bundle key. It uses the typed getSerializable
 * on API 33 and later, and a type check on older versions so that a missing or mismatched value
 * returns null.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle

internal object FlowTypeArgReader : (Bundle, String) -> FlowType? {

    override fun invoke(
        thisRef: Bundle,
        property: String
    ): FlowType? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.getSerializable(property, FlowType::class.java)
        } else {
            @Suppress("DEPRECATION")
            val any = thisRef.getSerializable(property)
            if (any is FlowType) any else null
        }

}
