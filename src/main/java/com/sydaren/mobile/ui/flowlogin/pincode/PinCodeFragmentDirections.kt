/*
 * Builds the navigation actions that leave the PIN code screen. The Factory companion returns one
 * of two private NavDirections classes, each holding its arguments and exposing a fixed action id.
 * When arguments are read, each class packs the login flow data into a fresh Bundle, as Parcelable
 * or Serializable depending on its declared type. The second class also adds the challenge
 * question array. Equality, hashing and the string form are defined over the held arguments.
 */
package com.sydaren.mobile.ui.flowlogin.pincode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.sydaren.mobile.Resources2.ActionIds
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.shared.model.LoginFlowDataSignature
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import java.io.Serializable
import java.util.Arrays

/**
 * Declarations of Navigation.
 */
@Keep2
class PinCodeFragmentDirections private constructor() {
    /**
     * The factory methods only wrap their inputs and check nothing. The Bundle is built later,
     * each time arguments is read.
     */
    companion object Factory {

        fun actionToDeviceName(loginFlowData: LoginFlowDataSignature): NavDirections =
            ActionToDeviceNameFragment(loginFlowData)

        /**
         * The questions array is held by reference and placed in the Bundle only when arguments is
         * read.
         */
        fun actionToSecurityQuestionAnswer(
            loginFlowData: LoginFlowDataSignature,
            securityQuestionParams: Array<ChallengeQuestionParams>,
        ): NavDirections =
            ActionToSecurityQuestionAnswerFragment(loginFlowData, securityQuestionParams)

    }

    private class ActionToDeviceNameFragment(val loginFlowData: LoginFlowDataSignature) : NavDirections {
        /**
         * The action id is fixed per class, so callers never choose it.
         */
        override val actionId: Int = ActionIds.actionToDeviceName

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so each read reflects the data held at that
                // moment.
                val result = Bundle()
                // The check is on the declared class, not the runtime object, so every instance
                // takes the same branch. Parcelable wins when the type implements both.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                    // The key must match the one the destination reads.
                    result.putParcelable(dch.aa.b(43502), this.loginFlowData as Parcelable)
                } else {
                    // A type that is neither Parcelable nor Serializable fails here, when
                    // arguments is read, not when the direction is created.
                    if (!Serializable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                        throw UnsupportedOperationException(
                            LoginFlowDataSignature::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    result.putSerializable(dch.aa.b(43502), this.loginFlowData as Serializable)
                }

                return result
            }

        /**
         * Equality rests only on loginFlowData, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToDeviceNameFragment) {
                return false
            } else {
                if (this.loginFlowData != other.loginFlowData) {
                    return false
                } else {
                    return true
                }
            }
        }

        override fun hashCode(): Int {
            return this.loginFlowData.hashCode()
        }

        override fun toString(): String {
            return "ActionCreatePinCodeWrapperFragmentToDeviceNameFragment(loginFlowData=" + this.loginFlowData + ")"
        }
    }

    private class ActionToSecurityQuestionAnswerFragment(
        val loginFlowData: LoginFlowDataSignature,
        val securityQuestionParams: Array<ChallengeQuestionParams>,
    ) : NavDirections {

        override val actionId: Int = ActionIds.actionToSecurityQuestionAnswer

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This uses the same Parcelable-first choice as the device name action, with this
                // destination's lookup key.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                    result.putParcelable(com.sydaren.mobile.impl.StringTable.StringLookup.get(35651), this.loginFlowData as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                        throw UnsupportedOperationException(
                            LoginFlowDataSignature::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    result.putSerializable(
                        com.sydaren.mobile.impl.StringTable.StringLookup.get(35651),
                        this.loginFlowData as Serializable
                    )
                }

                // The unchecked cast lets the ChallengeQuestionParams array go in as a Parcelable
                // array. It holds only when that class implements Parcelable.
                @Suppress("UNCHECKED_CAST")
                result.putParcelableArray(com.sydaren.mobile.impl.StringTable.StringLookup.get(35653), this.securityQuestionParams as Array<Parcelable>)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSecurityQuestionAnswerFragment) {
                return false
            } else {
                if (this.loginFlowData != other.loginFlowData) {
                    return false
                } else if (this.securityQuestionParams != other.securityQuestionParams) {
                    return false
                } else {
                    return true
                }
            }
        }

        override fun hashCode(): Int {
            var result = this.loginFlowData.hashCode()
            // This combines both fields with a 31 multiplier and hashes the array by content. A
            // data hash of 5 and an array hash of 7 give 31 * 5 + 7 = 162.
            result = 31 * result + Arrays.hashCode(this.securityQuestionParams)
            return result
        }

        override fun toString(): String {
            // Arrays.toString prints the question elements rather than the array's identity.
            val params = Arrays.toString(this.securityQuestionParams)
            return "ActionCreatePinCodeWrapperFragmentToSecurityQuestionAnswerFragment(loginFlowData=" + this.loginFlowData + ", securityQuestionParams=" + params + ")"
        }
    }
}
