/*
 * Reads a Boolean argument from a Bundle by key, returning null when the key is missing or holds a
 * non-Boolean value.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle

internal object BooleanReader :
    (Bundle, String) -> Boolean? {
    override fun invoke(
        receiver: Bundle,
        key: String
    ): Boolean? {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Typed lookup, used on API 33 and above.
            receiver.getSerializable(key, java.lang.Boolean::class.java)
        } else {
            @Suppress("DEPRECATION")
            receiver.getSerializable(key)
        }
        return result as? Boolean
    }
}
