/*
 * Holds one answer, an integer question code and the user's answer text, and moves it through an
 * Android Parcel as an int followed by a string, which CREATOR reads back in that order.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTChallengeQuestionsAnswer(
    @SerializedName2(name = "code") val code: Int,
    @SerializedName2(name = "userAnswer") val userAnswer: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(userAnswer)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTChallengeQuestionsAnswer> {
            // The answer read is forced with !!, so a null string in the parcel throws.
            override fun createFromParcel(parcel: Parcel): LTChallengeQuestionsAnswer =
                LTChallengeQuestionsAnswer(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            override fun newArray(size: Int): Array<LTChallengeQuestionsAnswer?> =
                arrayOfNulls(size)
        }
    }
}
