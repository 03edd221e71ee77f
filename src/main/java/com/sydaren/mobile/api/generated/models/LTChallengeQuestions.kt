/*
 * Wraps a list of challenge questions and parcels it as a count followed by each question's own
 * parcel form. createFromParcel reads the count, then calls LTChallengeQuestion's CREATOR that
 * many times, so both the count and the order of the elements survive the round trip.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTChallengeQuestions(
    @SerializedName2(name = "questions") val questions: List<LTChallengeQuestion>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Size first, then each question in order
        dest.writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTChallengeQuestions> {
            override fun createFromParcel(parcel: Parcel): LTChallengeQuestions {
                val size = parcel.readInt()
                val list = ArrayList<LTChallengeQuestion>(size)
                var i = 0
                // Loops until i equals size, so a size of 0 leaves the list empty, and a size of 2
                // reads two questions back to back.
                while (i != size) {
                    list.add(LTChallengeQuestion.CREATOR.createFromParcel(parcel))
                    i++
                }
                return LTChallengeQuestions(list)
            }
            override fun newArray(size: Int): Array<LTChallengeQuestions?> =
                arrayOfNulls(size)
        }
    }
}
