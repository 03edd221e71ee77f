/*
 * Supplies navigation directions for the two screens that can follow the activation code screen.
 * Each data class pairs a fixed action id with an argument Bundle that is built every time
 * arguments is read. Both bundles hold the flow data and the canBack flag. The private constructor
 * leaves the companion factories as the only entry point, and they return the plain NavDirections
 * type.
 */
package com.sydaren.mobile.ui.flowlogin.activationcode

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.Keep2
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginFlowData
import java.io.Serializable

@Keep2
class ActivationCodeFragmentDirections private constructor() {
  data class ActionActivationCodeFragmentToBiometricsUsageFragment(
    val loginFlowData: LoginFlowData,
    val canBack: Boolean,
  ) : NavDirections {
    /**
     * Names the navigation graph action that leads to the biometrics usage screen.
     */
    override val actionId: Int = R.id.action_ActivationCodeFragment_to_BiometricsUsageFragment


    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage method is picked at runtime: Parcelable first, then Serializable. If
        // LoginFlowData is neither, the exception is thrown when arguments is read, not when the
        // object is built.
        if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
          result.putParcelable("loginFlowData", this.loginFlowData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
          result.putSerializable("loginFlowData", this.loginFlowData as Serializable)
        } else {
          throw UnsupportedOperationException(LoginFlowData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key strings have to match the argument names that the destination reads back.
        result.putBoolean("canBack", this.canBack)
        return result
      }
  }

  data class ActionActivationCodeFragmentToCreatePinCodeWrapperFragment(
    val loginFlowData: LoginFlowData,
    val canBack: Boolean,
  ) : NavDirections {
    /**
     * Names the navigation graph action that leads to the PIN creation wrapper screen.
     */
    override val actionId: Int = R.id.action_ActivationCodeFragment_to_CreatePinCodeWrapperFragment


    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-then-Serializable order as the biometrics action, so both
        // destinations receive the flow data under the same key.
        if (Parcelable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
          result.putParcelable("loginFlowData", this.loginFlowData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginFlowData::class.java)) {
          result.putSerializable("loginFlowData", this.loginFlowData as Serializable)
        } else {
          throw UnsupportedOperationException(LoginFlowData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The canBack value passed to the factory is stored unchanged under the key canBack.
        result.putBoolean("canBack", this.canBack)
        return result
      }
  }

  companion object {
    /**
     * Callers get only the NavDirections type, and the destination choice is fixed by the action id.
     */
    fun actionToBiometricsUsage(
      loginFlowData: LoginFlowData,
      canBack: Boolean,
    ): NavDirections = ActionActivationCodeFragmentToBiometricsUsageFragment(loginFlowData, canBack)

    /**
     * Counterpart of actionToBiometricsUsage, used when biometry is not enabled.
     */
    fun actionToCreatePinCodeWrapper(
      loginFlowData: LoginFlowData,
      canBack: Boolean,
    ): NavDirections = ActionActivationCodeFragmentToCreatePinCodeWrapperFragment(loginFlowData, canBack)
  }
}
