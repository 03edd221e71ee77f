/*
 * Wraps the list of answers to challenge questions and parcels it as a count followed by each
 * answer, which LTChallengeQuestionsAnswer writes itself. createFromParcel reverses this by
 * reading the count and then calling that class's CREATOR once per element, so the order of the
 * answers is kept.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTChallengeQuestionsAnswers(
    @SerializedName2(name = "answers") val answers: List<LTChallengeQuestionsAnswer>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Size first, then each answer in order
        dest.writeInt(answers.size)
        for (answer in answers) {
            answer.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LTChallengeQuestionsAnswers> {
            override fun createFromParcel(parcel: Parcel): LTChallengeQuestionsAnswers {
                val size = parcel.readInt()
                // The count read from the parcel sets the list's initial capacity; a count of 3
                // makes the loop call createFromParcel three times, and a count of 0 yields an
                // empty list.
                val list = ArrayList<LTChallengeQuestionsAnswer>(size)
                var i = 0
                while (i != size) {
                    list.add(LTChallengeQuestionsAnswer.CREATOR.createFromParcel(parcel))
                    i++
                }
                return LTChallengeQuestionsAnswers(list)
            }
            override fun newArray(size: Int): Array<LTChallengeQuestionsAnswers?> =
                arrayOfNulls(size)
        }
    }
}
