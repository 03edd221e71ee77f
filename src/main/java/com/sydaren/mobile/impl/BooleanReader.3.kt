package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle

/**
 * Reader for retrieving a nullable [Boolean] from a [Bundle].
 */
object BooleanReader : (Bundle, String) -> Boolean? {
    /**
     * Abstracts the retrieval of a nullable argument from a bundle.
     *
     * @param bundle the [Bundle] from which to retrieve the argument.
     * @param key the key of the value within the bundle.
     * @return the argument cast to its type, or null if the value does not exist in the bundle or has
     * another type.
     */
    override fun invoke(bundle: Bundle, key: String): Boolean? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Uses java.lang.Boolean, because the bundle stores a boxed value that the primitive
            // class would never match.
            bundle.getSerializable(key, Boolean::class.javaObjectType)
        } else {
            // The safe cast returns null for a missing key or a non-Boolean value.
            @Suppress("DEPRECATION")
            bundle.getSerializable(key) as? Boolean
        }
}
