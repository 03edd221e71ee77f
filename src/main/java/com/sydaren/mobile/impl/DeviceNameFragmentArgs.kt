/*
 * Rebuilds the navigation arguments for a device-name screen from a Bundle, which must hold one
 * non-null LoginFlowDataSignature under a single key. fromBundle sets the class loader, checks
 * that the key is present, confirms the type can be stored in a Bundle and reads it; a missing
 * key, a null value or an unsupported type each throw.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.LoginFlowDataSignature
import java.io.Serializable

@Keep
data class DeviceNameFragmentArgs(val loginFlowData: LoginFlowDataSignature) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceNameFragmentArgs {
            // The class loader is set before get() so that the stored value can be rebuilt as this
            // app's class.
            bundle.classLoader = DeviceNameFragmentArgs::class.java.classLoader
            val __loginFlowData: LoginFlowDataSignature?
            if (bundle.containsKey(dch.aa.b(43502))) {
                // A Bundle can only return Parcelable or Serializable objects, so any other type
                // fails here.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)
                ) {
                    __loginFlowData = bundle.get(dch.aa.b(43502)) as LoginFlowDataSignature?
                } else {
                    throw UnsupportedOperationException(
                        LoginFlowDataSignature::class.java.name +
                                dch.aa.b(43503)
                    )
                }
                if (__loginFlowData == null) {
                    throw IllegalArgumentException(dch.aa.b(43504))
                }
            } else {
                throw IllegalArgumentException(dch.aa.b(43505))
            }
            return DeviceNameFragmentArgs(__loginFlowData)
        }
    }
}
