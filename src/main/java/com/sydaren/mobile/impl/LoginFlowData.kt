package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.LoginFlowDataName

/** The arguments of the new-password step: the flow's data with the device name. */
class LoginFlowData(val loginFlowDataName: LoginFlowDataName) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFlowData {
            bundle.classLoader = LoginFlowData::class.java.classLoader
            return LoginFlowData(requireNotNull(bundle.getParcelable("loginFlowData")))
        }
    }
}
