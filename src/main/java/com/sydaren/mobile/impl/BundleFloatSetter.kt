/*
 * Wraps Bundle.putFloat as a function object usable wherever a (Bundle, String?, Float) -> Unit is
 * expected.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

internal object BundleFloatSetter : (Bundle, String?, Float) -> Unit {

    public fun putFloat(bundle: Bundle, key: String?, value: Float) {
        bundle.putFloat(key, value)
    }

    override fun invoke(bundle: Bundle, key: String?, value: Float) {
        putFloat(bundle, key, value)
    }

}
