/*
 * Builds the navigation actions that lead away from the device-name screen. Each companion
 * function returns a NavDirections object: its actionId picks the destination, and its arguments
 * getter packs the parameters into a new Bundle every time it is read. The new-password action
 * carries only the login flow data. The device-replacement action also carries a device array and
 * a minimum count. Callers can only go through the companion functions, because the constructor
 * and both action types are private.
 */
package com.sydaren.mobile.ui.flowlogin.devicename

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.KeepClass
import androidx.navigation.NavDirections
import com.sydaren.mobile.shared.model.LoginFlowDataName
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams
import java.io.Serializable

@KeepClass
class DeviceNameFragmentDirections private constructor() {
  private data class ToNewPasswordAction(
    public val loginFlowData: LoginFlowDataName
  ) : NavDirections {
    /**
     * A fixed navigation action ID, so every instance leads to the same destination whatever its
     * data.
     */
    public override val actionId: Int = R.id.action_deviceNameFragment_to_newPasswordFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The branch depends on the declared type LoginFlowDataName, not on the object at runtime.
        // If that type implements neither interface, reading arguments throws
        // UnsupportedOperationException, so the error appears at navigation time rather than at
        // construction.
        if (Parcelable::class.java.isAssignableFrom(LoginFlowDataName::class.java)) {
          result.putParcelable("loginFlowData", this.loginFlowData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginFlowDataName::class.java)) {
          result.putSerializable("loginFlowData", this.loginFlowData as Serializable)
        } else {
          throw UnsupportedOperationException(LoginFlowDataName::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun toString(): String {
      return "ActionDeviceNameFragmentToNewPasswordFragment(loginFlowData=$loginFlowData)"
    }
  }

  /**
   * This is a data class, but equals, hashCode and toString are written out because it holds an
   * array.
   */
  private data class ToDeviceReplacementAction(
    public val loginFlowData: LoginFlowDataName,
    public val deviceList: Array<LoginDPMDeviceDataParams>,
    public val minReplacementNumber: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceNameFragment_to_deviceReplacementFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LoginFlowDataName::class.java)) {
          result.putParcelable(com.sydaren.mobile.impl.StringTable.lookup.get(5544), this.loginFlowData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginFlowDataName::class.java)) {
          result.putSerializable(com.sydaren.mobile.impl.StringTable.lookup.get(5544), this.loginFlowData as Serializable)
        } else {
          throw UnsupportedOperationException(LoginFlowDataName::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a Parcelable array under the key the destination reads; minReplacementNumber goes in as a plain
        // int.
        result.putParcelableArray(com.sydaren.mobile.impl.StringTable.lookup.get(5546), this.deviceList)
        result.putInt(com.sydaren.mobile.impl.StringTable.lookup.get(5548), this.minReplacementNumber)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Without the explicit null check, the is-test alone would already reject null.
      if (other == null || other !is ToDeviceReplacementAction) return false
      if (loginFlowData != other.loginFlowData) return false
      // Arrays are compared element by element, so two actions holding separate but equal device
      // arrays count as equal.
      if (!deviceList.contentEquals(other.deviceList)) return false
      if (minReplacementNumber != other.minReplacementNumber) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = loginFlowData.hashCode()
      // Fields are folded in declared order with multiplier 31, using the array's content hash so
      // the result agrees with equals.
      result = 31 * result + deviceList.contentHashCode()
      result = 31 * result + minReplacementNumber
      return result
    }

    public override fun toString(): String {
      // contentToString lists the array's elements instead of printing its identity.
      return "ActionDeviceNameFragmentToDeviceReplacementFragment(loginFlowData=$loginFlowData, deviceList=${deviceList.contentToString()}, minReplacementNumber=$minReplacementNumber)"
    }
  }

  public companion object {
    /**
     * The private action type is hidden behind the NavDirections return type.
     */
    public fun toNewPassword(loginFlowData: LoginFlowDataName): NavDirections =
        ToNewPasswordAction(loginFlowData)

    public fun toDeviceReplacement(
      loginFlowData: LoginFlowDataName,
      deviceList: Array<LoginDPMDeviceDataParams>,
      minReplacementNumber: Int
    ): NavDirections = ToDeviceReplacementAction(loginFlowData, deviceList, minReplacementNumber)
  }
}
