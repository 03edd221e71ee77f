/*
 * Wraps one required string from a response and parcels it as a single string. The creator reads
 * it back in the same position.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTActivationFirstPayloadResponse(

    @SerializedName2(name = "activationPayload1")
    val activationPayload1: String

    ) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only one value is written, so the parcel holds nothing else that could be misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activationPayload1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTActivationFirstPayloadResponse> = LTActivationFirstPayloadResponseCreator()

        class LTActivationFirstPayloadResponseCreator: Parcelable.Creator<LTActivationFirstPayloadResponse> {

            // The !! means a parcel holding a null string here throws NullPointerException instead
            // of building an object.
            override fun createFromParcel(parcel: Parcel): LTActivationFirstPayloadResponse  =
                LTActivationFirstPayloadResponse(
                    activationPayload1 = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<LTActivationFirstPayloadResponse>(size)

        }
    }
}
