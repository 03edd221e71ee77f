/*
 * Builds a KeyGenParameterSpec.Builder for a signing-only key under alias, optionally asking for
 * StrongBox backing.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

class KeyGenSpecFactory constructor(val context: Context, val alias: String, val useStrongBox: Boolean) {

    fun createBuilder(): KeyGenParameterSpec.Builder {
        val builder: KeyGenParameterSpec.Builder =
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
        // StrongBox is requested only on API 28+ when the device reports the feature; otherwise
        // the builder silently keeps the default backing.
        if (useStrongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)) {
                builder.setIsStrongBoxBacked(true)
            }

        }
        return builder
    }
}
