/*
 * Reads a Boolean from a Bundle under key s, returning d when the key is absent.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

internal object BundleBooleanGetter : (Bundle, String, Boolean) -> Boolean {
    override fun invoke(b: Bundle, s: String, d: Boolean): Boolean = b.getBoolean(s, d)
}
