/*
 * Holds the data for a security-question list screen (all questions, the filtered-out questions,
 * the selected question and its index) and moves it through an Android Parcel by hand.
 * writeToParcel writes each list as a count followed by its elements, then the selected question,
 * then the index. CREATOR.createFromParcel reads them back in exactly that order, so a change on
 * one side must be made on the other.
 */
package com.sydaren.mobile.ui.flowlogin.securityquestions.list

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.Keep2

@Keep2
@ApiModel
data class SecurityQuestionListObj(
    val questionsList: List<LTChallengeQuestion>,
    val questionsFilterOut: List<LTChallengeQuestion>,
    val questionSelected: LTChallengeQuestion?,
    val questionIndex: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityQuestionListObj> =
            object : Parcelable.Creator<SecurityQuestionListObj> {
                // List elements are taken as they were written, without null checks
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): SecurityQuestionListObj {
                    // Each list is read as a count followed by that many parcelables, and the
                    // count presizes the ArrayList; a written size of 3 reads three elements, and
                    // 0 gives an empty list.
                    val questionsList =
                        parcel.readInt().let { size ->
                            ArrayList<LTChallengeQuestion?>(size).apply {
                                repeat(size) {
                                    add(parcel.readParcelable(SecurityQuestionListObj::class.java.classLoader))
                                }
                            }
                        }
                    val questionsFilterOut =
                        parcel.readInt().let { size ->
                            ArrayList<LTChallengeQuestion?>(size).apply {
                                repeat(size) {
                                    add(parcel.readParcelable(SecurityQuestionListObj::class.java.classLoader))
                                }
                            }
                        }

                    // This is read after both lists because writeToParcel writes it after them; a
                    // null written value comes back as null.
                    val questionSelected: LTChallengeQuestion? = parcel.readParcelable(
                        SecurityQuestionListObj::class.java.classLoader
                    )

                    val questionIndex = parcel.readInt()

                    // The casts only drop the nullable element type, so nothing is checked here.
                    return SecurityQuestionListObj(
                        questionsList = questionsList as List<LTChallengeQuestion>,
                        questionsFilterOut = questionsFilterOut as List<LTChallengeQuestion>,
                        questionSelected = questionSelected,
                        questionIndex = questionIndex
                    )
                }

                // The array comes back all null at the given size, for the framework to fill.
                override fun newArray(size: Int): Array<SecurityQuestionListObj?> {
                    return arrayOfNulls<SecurityQuestionListObj?>(size)
                }
            }
    }

    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Sizes go first so that createFromParcel knows how many elements to read before the next
        // field starts.
        dest.writeInt(questionsList.size)
        questionsList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(questionsFilterOut.size)
        questionsFilterOut.forEach {
            dest.writeParcelable(it, flags)
        }
        // questionSelected and then questionIndex must stay last and in this order to match the
        // reads.
        dest.writeParcelable(questionSelected, flags)
        dest.writeInt(questionIndex)
    }
}
