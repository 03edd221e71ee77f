package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import strings.StringDecoder

/** The arguments of the SMS link step: the pending third factor, and the link's id when known. */
class SharedModel(
    val thirdFactorData: ThirdFactorPersistentData?,
    val linkUUID: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedModel {
            bundle.classLoader = SharedModel::class.java.classLoader
            // The keys FragmentActions.SmsLinkVerificationAction writes.
            @Suppress("DEPRECATION")
            return SharedModel(
                bundle.getParcelable(StringDecoder.decode(38423)),
                bundle.getString(StringDecoder.decode(38424)),
            )
        }
    }
}
