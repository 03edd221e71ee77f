package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.LoginFlowData

/**
 * The arguments of the biometrics and PIN steps: the flow's data, and whether the user may go back
 * a step.
 */
class BiometricsUsageArgs(val loginFlowData: LoginFlowData, val canBack: Boolean) : NavArgs {
    /** The flow's data, under the name the PIN view model reads. */
    val data: LoginFlowData get() = loginFlowData

    val isBackAllowed: Boolean get() = canBack

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BiometricsUsageArgs {
            bundle.classLoader = BiometricsUsageArgs::class.java.classLoader
            return BiometricsUsageArgs(requireNotNull(bundle.getParcelable("loginFlowData")), bundle.getBoolean("canBack", true))
        }
    }
}
