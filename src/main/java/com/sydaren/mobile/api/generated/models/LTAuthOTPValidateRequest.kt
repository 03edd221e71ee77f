/*
 * Holds an OTP validation request made of an auth type, the OTP string, an optional transaction id
 * and optional backup data, and flattens it to a Parcel. writeToParcel and createFromParcel must
 * visit the fields in the same order: enum name, otp, transactionId, then a presence flag followed
 * by the nested backup request.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTAuthOTPValidateRequest (


    @SerializedName2(name = "authType")
    val authType: LTEnumAuthType,

    @SerializedName2(name = "otp")
    val otp: kotlin.String,

    @SerializedName2(name = "transactionId")
    val transactionId: kotlin.String? = null,

    @SerializedName2(name = "backupData")
    val backupData: LTBackupRestorationCodesRequest? = null

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name and restored through valueOf, so a name that valueOf does not
        // know throws IllegalArgumentException on read.
        dest.writeString(authType.name)
        dest.writeString(otp)
        dest.writeString(transactionId)
        // A 0/1 int flag tells the reader whether nested data follows, so a null backupData comes
        // back as null. For example, flag 1 is followed by the two strings that
        // LTBackupRestorationCodesRequest writes itself.
        if (backupData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backupData.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LTAuthOTPValidateRequest> {
        override fun createFromParcel(parcel: Parcel): LTAuthOTPValidateRequest {
            return LTAuthOTPValidateRequest(
                LTEnumAuthType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else LTBackupRestorationCodesRequest.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<LTAuthOTPValidateRequest?> {
            return arrayOfNulls(size)
        }
    }

}
