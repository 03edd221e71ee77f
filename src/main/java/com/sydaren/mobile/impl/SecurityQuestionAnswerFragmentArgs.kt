/*
 * Rebuilds the navigation arguments of the security question answer screen from a Bundle.
 * fromBundle reads two required entries under string-table keys: a login flow data object and an
 * array of challenge question parameters. A missing key or a null value for either throws
 * IllegalArgumentException, each case with its own message.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.shared.model.LoginFlowDataSignature
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import java.io.Serializable

data class SecurityQuestionAnswerFragmentArgs(
    val loginFlowData: LoginFlowDataSignature,
    val securityQuestionParams: Array<ChallengeQuestionParams>
) : androidx.navigation.NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SecurityQuestionAnswerFragmentArgs {
            // Sets the class loader before any read so that parcelable values can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(SecurityQuestionAnswerFragmentArgs::class.java.classLoader)
            val __loginFlowData: LoginFlowDataSignature?
            if (bundle.containsKey(StringTable.StringLookup.get(35651))) {
                // This check runs at runtime, and the else branch throws
                // UnsupportedOperationException only when LoginFlowDataSignature is neither
                // Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)
                ) {
                    __loginFlowData = bundle.get(StringTable.StringLookup.get(35651)) as LoginFlowDataSignature?
                } else {
                    throw UnsupportedOperationException(
                        LoginFlowDataSignature::class.java.name +
                                StringTable.StringLookup.get(35652)
                    )
                }
                // A key that is present but holds null is rejected just like an absent key.
                if (__loginFlowData == null) {
                    throw IllegalArgumentException(StringTable.StringLookup.get(35657))
                }
            } else {
                throw IllegalArgumentException(StringTable.StringLookup.get(35658))
            }
            val __securityQuestionParams: Array<ChallengeQuestionParams>?
            if (bundle.containsKey(StringTable.StringLookup.get(35653))) {
                val __array =
                    bundle.getParcelableArray(StringTable.StringLookup.get(35653))
                if (__array != null) {
                    // Each element is cast, so an element of another Parcelable type throws
                    // ClassCastException, while an empty array gives an empty params array.
                    __securityQuestionParams = __array.map { it as ChallengeQuestionParams }.toTypedArray()
                } else {
                    __securityQuestionParams = null
                }
                if (__securityQuestionParams == null) {
                    throw IllegalArgumentException(StringTable.StringLookup.get(35655))
                }
            } else {
                throw IllegalArgumentException(StringTable.StringLookup.get(35656))
            }
            // Both values are non-null here because every null path above throws.
            return SecurityQuestionAnswerFragmentArgs(__loginFlowData, __securityQuestionParams)
        }
    }
}
