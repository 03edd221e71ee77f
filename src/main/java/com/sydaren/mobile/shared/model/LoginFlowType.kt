/*
 * Models the two login flows as a parcelable sealed hierarchy: a singleton Association case, and
 * an Activation case that records whether a challenge question is required.
 */
package com.sydaren.mobile.shared.model

import android.os.Parcelable
import strings.aa
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LoginFlowType: Parcelable {
    @Parcelize
    object Association: LoginFlowType() {
        override fun toString(): String {
            return aa.b(47774)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Checks the type rather than identity, so any Association instance counts as equal.
            if (other !is Association) return false

            return true
        }

        override fun hashCode(): Int {
            return 1559808554
        }
    }

    @Parcelize
    data class Activation(val requireChallengeQuestion: Boolean) : LoginFlowType()
}
