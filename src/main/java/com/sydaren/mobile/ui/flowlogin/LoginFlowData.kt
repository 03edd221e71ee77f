/*
 * Parcelable holder for a login flow's type, the terms version shown and a payload string. It is
 * written to a Parcel field by field and rebuilt in the same order through CREATOR. withSignature
 * produces the signature-carrying variant.
 */
package com.sydaren.mobile.ui.flowlogin

import android.os.Parcel
import android.os.Parcelable

data class LoginFlowData(
    var flowType: LoginFlowType,
    var termsAndConditionsVersionShown: String?,
    var dorsadexPayload1: String,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. A flow type name unknown to LoginFlowType makes
     * valueOf throw, and a null payload fails the !! check.
     */
    constructor(
        parcel: Parcel
    ) : this(
        LoginFlowType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
    )

    /**
     * The signature takes the place of dorsadexPayload1, which is not carried over.
     */
    fun withSignature(signature: String): LoginFlowDataSignature =
        LoginFlowDataSignature(
            flowType,
            termsAndConditionsVersionShown,
            signature,
        )

    /**
     * The enum is written by name, so reordering LoginFlowType constants does not change parceled
     * data. Only the terms version may be null here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flowType.name)
        parcel.writeString(termsAndConditionsVersionShown)
        parcel.writeString(dorsadexPayload1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginFlowData> =
            object : Parcelable.Creator<LoginFlowData> {
                override fun createFromParcel(parcel: Parcel): LoginFlowData =
                    LoginFlowData(parcel)

                override fun newArray(size: Int): Array<LoginFlowData?> =
                    arrayOfNulls(size)
            }
    }
}
