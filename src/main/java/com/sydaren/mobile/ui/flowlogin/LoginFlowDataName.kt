/*
 * Parcelable record of flow type, terms version, final signature and device name. It is flattened
 * to four strings in a fixed order and rebuilt by CREATOR through the Parcel constructor.
 */
package com.sydaren.mobile.ui.flowlogin

import android.os.Parcel
import android.os.Parcelable

class LoginFlowDataName(
    val flowType: LoginFlowType,
    var termsAndConditionsVersionShown: String?,
    val dorsadexFinalSignature: String,
    val deviceName: String,
) : Parcelable {
    /**
     * The read order must match writeToParcel. The signature and device name are read with !!, so
     * a null in either throws, while the terms version may be null.
     */
    constructor(parcel: Parcel) : this(
        LoginFlowType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    /**
     * The flow type is stored as its enum name, which the Parcel constructor turns back with
     * valueOf.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flowType.name)
        parcel.writeString(termsAndConditionsVersionShown)
        parcel.writeString(dorsadexFinalSignature)
        parcel.writeString(deviceName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginFlowDataName> =
            object : Parcelable.Creator<LoginFlowDataName> {
                override fun createFromParcel(parcel: Parcel): LoginFlowDataName = LoginFlowDataName(parcel)

                override fun newArray(size: Int): Array<LoginFlowDataName?> = arrayOfNulls(size)
            }
    }
}
