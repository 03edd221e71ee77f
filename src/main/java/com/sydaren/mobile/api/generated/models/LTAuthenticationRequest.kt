/*
 * Wraps a single non-null userId for an authentication request and parcels it as one string.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTAuthenticationRequest (


    @SerializedName2(name = "userId")
    val userId: kotlin.String

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LTAuthenticationRequest> {
        override fun createFromParcel(parcel: Parcel): LTAuthenticationRequest {
            // The read uses !!, so a parcel holding a null string in that slot throws
            // NullPointerException instead of building a request.
            return LTAuthenticationRequest(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LTAuthenticationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
