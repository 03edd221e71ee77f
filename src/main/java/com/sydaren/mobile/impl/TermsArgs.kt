package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs
import strings.StringDecoder

/** The arguments of the terms step: whether the activation asks the challenge questions. */
class TermsArgs(val requireChallengeQuestion: Boolean) : NavArgs {
    companion object {
        /** Read under the key LoginFragmentDirections writes it with. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsArgs = TermsArgs(bundle.getBoolean(StringDecoder.decode(12159)))
    }
}
