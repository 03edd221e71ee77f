/*
 * Holds the login flow's type, the terms version shown and the final signature, parcels and
 * restores them in a fixed field order, and moves the flow on by pairing them with a device name.
 */
package com.sydaren.mobile.ui.flowlogin

import android.os.Parcel
import android.os.Parcelable

class LoginFlowDataSignature(
    val flowType: LoginFlowType,
    var termsAndConditionsVersionShown: String?,
    val dorsadexFinalSignature: String
) : Parcelable {

    /**
     * Returns a new object carrying all three fields plus the device name, and leaves this one
     * unchanged.
     */
    fun withDeviceName(deviceName: String): LoginFlowDataName {
        return LoginFlowDataName(flowType, termsAndConditionsVersionShown, dorsadexFinalSignature, deviceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enum is written by name and the fields go in the same order that createFromParcel reads
     * them. Only the terms version may be null, because the other reads use !! and throw on null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flowType.name)
        dest.writeString(termsAndConditionsVersionShown)
        dest.writeString(dorsadexFinalSignature)
    }

    private class ParcelCreator : Parcelable.Creator<LoginFlowDataSignature> {
        override fun createFromParcel(source: Parcel): LoginFlowDataSignature {
            return LoginFlowDataSignature(
                LoginFlowType.valueOf(source.readString()!!),
                source.readString(),
                source.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginFlowDataSignature?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoginFlowDataSignature> = ParcelCreator()
    }
}
