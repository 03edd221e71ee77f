/*
 * Rebuilds the device-choice arguments from the navigation bundle, reading the methods under
 * "types" and the user id under "userId". Either one being absent throws IllegalArgumentException.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.LoginAuthTypeParams

/** The arguments of the device choice: the user's authentication methods and the user id. */
class SelectDeviceArgs(
    val devices: Array<LoginAuthTypeParams>,
    val userId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectDeviceArgs {
            bundle.classLoader = SelectDeviceArgs::class.java.classLoader
            // Each entry is cast, so an entry of another type throws ClassCastException; an empty
            // array passes as zero devices.
            val devices = bundle.getParcelableArray("types")
                ?.map { it as LoginAuthTypeParams }?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"types\" is missing")
            val userId = bundle.getString("userId")
                ?: throw IllegalArgumentException("Argument \"userId\" is missing")
            return SelectDeviceArgs(devices, userId)
        }
    }
}
