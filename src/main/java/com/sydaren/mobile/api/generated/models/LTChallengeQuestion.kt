/*
 * Pairs an integer question code with its label and moves both through an Android Parcel, writing
 * the code as an int and then the label, which CREATOR reads back in that order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTChallengeQuestion(
    @SerializedName2(name = "code") val code: Int,
    @SerializedName2(name = "label") val label: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTChallengeQuestion> {
            // The label read is forced with !!, so a null string there throws.
            override fun createFromParcel(parcel: Parcel): LTChallengeQuestion =
                LTChallengeQuestion(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            override fun newArray(size: Int): Array<LTChallengeQuestion?> =
                arrayOfNulls(size)
        }
    }
}
