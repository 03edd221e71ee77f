/*
 * Builds the navigation action from the security-question answer screen to the device-name screen.
 * The companion factory wraps the login flow data in a ToDeviceNameAction. That action rebuilds
 * its arguments bundle on each read. Its equality and hash rest only on that data, so two actions
 * carrying equal data compare and hash the same.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.Resources2.ActionIds
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginFlowDataSignature
import java.io.Serializable

@Keep2
class SecurityQuestionAnswerFragmentDirections private constructor() {
    companion object {
        fun actionToDeviceName(
                loginFlowData: LoginFlowDataSignature,
        ): NavDirections = ToDeviceNameAction(loginFlowData)
    }

    class ToDeviceNameAction(
            val loginFlowData: LoginFlowDataSignature,
    ) : NavDirections {
        override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val result = Bundle()
                // The check runs on the declared type at run time, and Parcelable wins when both
                // apply. Both branches use the same lookup key, so the receiving screen reads one
                // key either way.
                if (Parcelable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                    result.putParcelable(dch.aa.b(43502), this.loginFlowData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoginFlowDataSignature::class.java)) {
                    result.putSerializable(dch.aa.b(43502), this.loginFlowData as Serializable)
                } else {
                    // Reached only when the type implements neither interface; the exception
                    // surfaces when arguments is read, not when the action is built.
                    throw UnsupportedOperationException(LoginFlowDataSignature::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int = ActionIds.action_securityQuestionAnswerFragment_to_deviceNameFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDeviceNameAction) return false
            if (loginFlowData != other.loginFlowData) return false
            return true
        }

        override fun hashCode(): Int {
            return this.loginFlowData.hashCode()
        }

        override fun toString(): String =
                "ActionSecurityQuestionAnswerFragmentToDeviceNameFragment(loginFlowData=" + loginFlowData + ")"
    }
}
