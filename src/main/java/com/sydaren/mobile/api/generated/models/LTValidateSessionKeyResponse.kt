/*
 * Holds the fields of a session-key validation response and copies them into an Android Parcel and
 * back out. writeToParcel writes the fields in constructor order, and ParcelCreator reads them
 * back in that same order, so the two must always change together. Enums are written as their
 * constant names and rebuilt with valueOf. The device list is written as a count followed by one
 * name per element.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTValidateSessionKeyResponse(
    @NotNull @SerializedName2(name = "internalUserId") val internalUserId: String,
    @NotNull @SerializedName2(name = "serverProof") val serverProof: String,
    @SerializedName2(name = "shouldAcceptTermsAndCond") val shouldAcceptTermsAndCond: Boolean,
    @NotNull @SerializedName2(name = "status") val status: LTEnumActivationStatus,
    @NotNull @SerializedName2(name = "instanceId") val instanceId: String,
    @NotNull @SerializedName2(name = "srpSessionId") val srpSessionId: String,
    @NotNull @SerializedName2(name = "deviceTypeList") val deviceTypeList: List<LTEnumDeviceType>,
    @Nullable @SerializedName2(name = "requireChallengeQuestion") val requireChallengeQuestion: Boolean? = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(internalUserId)
        dest.writeString(serverProof)
        // The Boolean is stored as an int; the reader treats any nonzero value as true.
        dest.writeInt(if (shouldAcceptTermsAndCond) 1 else 0)
        // If the reading side has no constant with this name, valueOf throws
        // IllegalArgumentException.
        dest.writeString(status.name)
        dest.writeString(instanceId)
        dest.writeString(srpSessionId)
        val deviceTypeList = this.deviceTypeList
        // The count lets the reader know how many names follow; for example, two device types are
        // written as 2 and then two strings, and the reader maps over 0 until 2.
        dest.writeInt(deviceTypeList.size)
        for (elem in deviceTypeList) dest.writeString(elem.name)
        // A presence flag precedes the nullable Boolean value
        val requireChallengeQuestion = this.requireChallengeQuestion
        if (requireChallengeQuestion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (requireChallengeQuestion) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<LTValidateSessionKeyResponse> {
        /**
         * Kotlin evaluates these arguments left to right, so each read lines up with the matching
         * write in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): LTValidateSessionKeyResponse =
            LTValidateSessionKeyResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                LTEnumActivationStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                (0 until parcel.readInt()).map { LTEnumDeviceType.valueOf(parcel.readString()!!) },
                if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
            )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<LTValidateSessionKeyResponse?>(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTValidateSessionKeyResponse> = ParcelCreator()
    }
}
