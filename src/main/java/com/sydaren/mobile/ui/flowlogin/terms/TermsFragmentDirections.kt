/*
 * Builds the navigation action that goes from the terms screen to the activation-code screen. The
 * companion factory wraps the two values in TermsToActivationCodeAction. The navigation component
 * reads actionId to pick the destination and arguments to fill its Bundle. equals and hashCode
 * compare both fields, so two actions with equal values are interchangeable.
 */
package com.sydaren.mobile.ui.flowlogin.terms

import android.os.Bundle
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.Keep
import androidx.navigation.NavDirections
import strings.StringDecoder

@Keep
class TermsFragmentDirections private constructor() {
    class TermsToActivationCodeAction(
        val termsAndConditionsVersionShown: String?,
        val requireChallengeQuestion: Boolean
    ) : NavDirections {
        /**
         * The destination id is the same for every instance, so equals and hashCode leave it out.
         */
        override val actionId: Int = R.id.action_termsAndConditionsFragment_to_activationCodeFragment
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TermsToActivationCodeAction) return false
            if (termsAndConditionsVersionShown != other.termsAndConditionsVersionShown) return false
            if (requireChallengeQuestion != other.requireChallengeQuestion) return false
            return true
        }

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, and a null version is stored under its key
                // as a null string rather than omitted.
                val result = Bundle()
                result.putString(StringDecoder.decode(44660), this.termsAndConditionsVersionShown)
                result.putBoolean(StringDecoder.decode(44661), this.requireChallengeQuestion)
                return result
            }

        override fun hashCode(): Int {
            // A null version hashes to 0, so null with true gives 31 * 0 + 1231 = 1231.
            var result = termsAndConditionsVersionShown?.hashCode() ?: 0
            result = 31 * result + requireChallengeQuestion.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionTermsAndConditionsFragmentToActivationCodeFragment(termsAndConditionsVersionShown=${this.termsAndConditionsVersionShown}, requireChallengeQuestion=${this.requireChallengeQuestion})"
        }
    }

    companion object {
        fun toActivationCodeAction(termsAndConditionsVersionShown: String?,
                requireChallengeQuestion: Boolean): NavDirections =
                TermsToActivationCodeAction(termsAndConditionsVersionShown,
                        requireChallengeQuestion)
    }
}
