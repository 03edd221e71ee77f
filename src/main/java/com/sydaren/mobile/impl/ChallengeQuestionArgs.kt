/*
 * Rebuilds a one-Boolean navigation argument from a Bundle.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

@Keep
internal data class ChallengeQuestionArgs(
    @Suppress("unused")
    public val requireChallengeQuestion: Boolean
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChallengeQuestionArgs {
            bundle.classLoader = ChallengeQuestionArgs::class.java.classLoader
            return when {
                // getBoolean runs only after containsKey finds the key, so a missing entry throws
                // instead of silently defaulting to false.
                bundle.containsKey(StringTable.StringLookup.b(8322)) -> bundle.getBoolean(StringTable.StringLookup.b(8322))
                else -> throw IllegalArgumentException(StringTable.StringLookup.b(8323))
            }.let(::ChallengeQuestionArgs)
        }
    }
}
