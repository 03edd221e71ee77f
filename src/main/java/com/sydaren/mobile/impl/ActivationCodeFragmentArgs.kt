package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import strings.StringDecoder

/**
 * The arguments of the activation code step: the terms version the user accepted (none when the
 * terms were not shown) and whether the activation asks the challenge questions.
 */
class ActivationCodeFragmentArgs(
    val termsAndConditionsVersionShown: String?,
    val requireChallengeQuestion: Boolean
) : NavArgs {
    companion object {
        /**
         * The login and the terms steps lead here; each writes the two arguments under its own
         * string-table keys, so the keys of the step that wrote the bundle are read.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivationCodeFragmentArgs {
            val fromTerms = bundle.containsKey(StringDecoder.decode(44661))
            return ActivationCodeFragmentArgs(
                bundle.getString(StringDecoder.decode(if (fromTerms) 44660 else 12065)),
                bundle.getBoolean(StringDecoder.decode(if (fromTerms) 44661 else 12066))
            )
        }
    }
}
