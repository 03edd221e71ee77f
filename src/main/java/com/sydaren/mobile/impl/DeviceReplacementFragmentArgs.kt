/*
 * Holds the navigation arguments for DeviceReplacementFragment and rebuilds them from a Bundle.
 * fromBundle requires the login-flow entry and the device-list entry, and throws
 * IllegalArgumentException when either is absent or null. The minimum replacement number defaults
 * to 1. equals, hashCode and toString are written out because one field is an array.
 */
package com.sydaren.mobile.impl

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.shared.model.LoginFlowDataName
import com.sydaren.mobile.ui.models.LoginDPMDeviceDataParams
import java.io.Serializable

@Keep2
data class DeviceReplacementFragmentArgs(
    val loginFlowData: LoginFlowDataName,
    val deviceList: Array<LoginDPMDeviceDataParams>,
    val minReplacementNumber: Int
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            if (other !is DeviceReplacementFragmentArgs) {
                return false
            } else {
                val args = other
                if (!(this.loginFlowData == args.loginFlowData)) {
                    return false
                } else if (!(this.deviceList == args.deviceList)) {
                    return false
                } else {
                    return this.minReplacementNumber == args.minReplacementNumber
                }
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.loginFlowData.hashCode()
        // contentHashCode hashes the elements, so arrays with equal contents get equal hashes.
        val deviceListHash = this.deviceList.contentHashCode()
        // With hashes 1, 2 and 3 for the three fields, the result is (1*31 + 2)*31 + 3 = 1026.
        result = (result * 31 + deviceListHash) * 31
        val minReplacementHash = this.minReplacementNumber.hashCode()
        return result + minReplacementHash
    }

    override fun toString(): String {
        val loginFlowData = this.loginFlowData
        // contentToString prints the array's elements rather than its identity.
        val deviceList = this.deviceList.contentToString()
        val minReplacementNumber = this.minReplacementNumber
        return "DeviceReplacementFragmentArgs(loginFlowData=" + loginFlowData + ", deviceList=" + deviceList + ", minReplacementNumber=" + minReplacementNumber + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceReplacementFragmentArgs {
            // Setting the class loader lets the Bundle unpack Parcelable or Serializable values
            // using this app's classes.
            bundle.setClassLoader(DeviceReplacementFragmentArgs::class.java.classLoader)
            val loginFlowData: LoginFlowDataName?
            if (bundle.containsKey(StringTable.lookup.get(5544))) {
                // A type that is neither Parcelable nor Serializable cannot be read from a Bundle
                // this way, so this throws UnsupportedOperationException. The check runs only when
                // the key is present.
                if (!Parcelable::class.java.isAssignableFrom(LoginFlowDataName::class.java as Class<*>) && !Serializable::class.java.isAssignableFrom(LoginFlowDataName::class.java as Class<*>)) {
                    throw UnsupportedOperationException(LoginFlowDataName::class.java.getName() + StringTable.lookup.get(5545))
                }

                // A key that is present but holds null is rejected with its own message, separate
                // from the missing-key case.
                loginFlowData = bundle.get(StringTable.lookup.get(5544)) as LoginFlowDataName?
                if (loginFlowData == null) {
                    throw IllegalArgumentException(StringTable.lookup.get(5551))
                }
            } else {
                throw IllegalArgumentException(StringTable.lookup.get(5552))
            }
            val deviceList: Array<LoginDPMDeviceDataParams>?
            if (bundle.containsKey(StringTable.lookup.get(5546))) {
                val parcelables = bundle.getParcelableArray(StringTable.lookup.get(5546))
                if (parcelables != null) {
                    // Each element is cast, so an element of another Parcelable type throws
                    // ClassCastException. An empty array is accepted.
                    deviceList = parcelables.map { elem ->
                        elem as LoginDPMDeviceDataParams
                    }.toTypedArray()
                } else {
                    deviceList = null
                }

                if (deviceList == null) {
                    throw IllegalArgumentException(StringTable.lookup.get(5549))
                }
            } else {
                throw IllegalArgumentException(StringTable.lookup.get(5550))
            }
            // This is the only optional argument, and it falls back to 1 when its key is absent.
            val minReplacementNumber: Int = if (bundle.containsKey(StringTable.lookup.get(5548))) {
                bundle.getInt(StringTable.lookup.get(5548))
            } else {
                1
            }
            return DeviceReplacementFragmentArgs(loginFlowData, deviceList, minReplacementNumber)
        }
    }
}
