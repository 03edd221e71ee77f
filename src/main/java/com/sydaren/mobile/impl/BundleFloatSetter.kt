/*
 * Wraps Bundle.putFloat as a three-argument function value, so it can be passed wherever a setter
 * lambda is expected.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

internal object BundleFloatSetter : (Bundle, String?, Float) -> Unit {

    public fun putFloat(bundle: Bundle, str: String?, f: Float) {
        bundle.putFloat(str, f)
    }

    override fun invoke(bundle: Bundle, str: String?, f: Float) {
        putFloat(bundle, str, f)
    }

}
