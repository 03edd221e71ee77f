/*
 * Carries an id and an image string from the API and lets them cross an Android Parcel;
 * writeToParcel and CREATOR must keep the same field order, id then image.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTCaptchatDataResponse(
    @SerializedName2(name = "id") val id: String,
    @SerializedName2(name = "image") val image: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTCaptchatDataResponse> {
            // Each read is forced with !!, so a null string in the parcel throws instead of
            // producing an object.
            override fun createFromParcel(parcel: Parcel): LTCaptchatDataResponse =
                LTCaptchatDataResponse(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            override fun newArray(size: Int): Array<LTCaptchatDataResponse?> =
                arrayOfNulls(size)
        }
    }
}
