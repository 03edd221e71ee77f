/*
 * Exposes Bundle.putByteArray as a function value; invoke passes its three arguments unchanged to
 * putByteArray.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

internal object BundlePutByteArray : (Bundle, String?, ByteArray?) -> Unit {
    override fun invoke(bundle: Bundle, key: String?, value: ByteArray?) {
        putByteArray(bundle, key, value)
    }

    fun putByteArray(bundle: Bundle, key: String?, value: ByteArray?) {
        bundle.putByteArray(key, value)
    }
}
