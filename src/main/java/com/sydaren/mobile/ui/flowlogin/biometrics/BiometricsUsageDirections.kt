/*
 * Builds the navigation action that leads from the biometrics usage screen to the create-PIN-code
 * destination, and packs its two values into a Bundle. The companion's toCreatePinCode wraps the
 * values in ToCreatePinCodeAction. The navigation controller then reads actionId and arguments
 * from that action. Equality, hashing and the text form are defined over both values, so two
 * actions holding the same data compare equal.
 */
package com.sydaren.mobile.ui.flowlogin.biometrics

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.KeepClass
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginFlowData
import java.io.Serializable

@KeepClass
class BiometricsUsageDirections {

    companion object {

        fun toCreatePinCode(
            loginFlowData: LoginFlowData,
            canBack: Boolean,
        ): NavDirections =
            ToCreatePinCodeAction(
                loginFlowData,
                canBack
            )
    }

    class ToCreatePinCodeAction(
        private val loginFlowData: LoginFlowData,
        private val canBack: Boolean,
    ): NavDirections {
        override val actionId: Int = R.id.action_biometricsUsageFragment_to_createPinCodeWrapperFragment

        override val arguments: Bundle
            get() {
                // Each read of arguments builds a fresh Bundle, so changes to a returned Bundle do
                // not affect the action.
                val result = Bundle()
                // The branch is chosen from the declared LoginFlowData type, not from the runtime
                // object. Parcelable is tried first, so a type that implements both is stored as
                // Parcelable. A type that implements neither makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    result.putParcelable(
                        "loginFlowData",
                        loginFlowData as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
                    result.putSerializable(
                        "loginFlowData",
                        loginFlowData as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(LoginFlowData::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("canBack", canBack)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCreatePinCodeAction) return false

            if (loginFlowData != other.loginFlowData) return false
            if (canBack != other.canBack) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both fields with the usual multiplier 31. For example, a data hash h gives
            // 31*h + canBack.hashCode(), which covers the same two fields that equals compares.
            var result = loginFlowData.hashCode()
            result = 31 * result + canBack.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionBiometricsUsageFragmentToCreatePinCodeWrapperFragment(" +
                    "loginFlowData=$loginFlowData, " +
                    "canBack=$canBack" +
                    ")"
    }

}
