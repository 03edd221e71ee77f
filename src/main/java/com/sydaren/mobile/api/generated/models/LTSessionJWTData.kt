/*
 * Holds a token key payload, an expiration value and an internal user id and lets them pass
 * through an Android Parcel. writeToParcel and the creator behind CREATOR agree on one order:
 * string, serialized number, string.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTSessionJWTData(

    @SerializedName2(name = "tokenKeyPayload")
    val tokenKeyPayload: String,

    @SerializedName2(name = "expirationDate")
    val expirationDate: BigDecimal,

    @SerializedName2(name = "internalUserId")
    val internalUserId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenKeyPayload)
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization, and
        // createFromParcel casts the result back to BigDecimal.
        dest.writeSerializable(expirationDate)
        dest.writeString(internalUserId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LTSessionJWTData> = SessionJWTDataCreator()
    }

    class SessionJWTDataCreator : Parcelable.Creator<LTSessionJWTData> {

        override fun createFromParcel(parcel: Parcel): LTSessionJWTData {
            return LTSessionJWTData(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LTSessionJWTData?> {
            return arrayOfNulls(size)
        }
    }
}
