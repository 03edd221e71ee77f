/*
 * A parcelable value pairing an integer code with a label so it can travel between Android
 * components inside a Bundle or Intent. Equality and hashing use both fields. The parcel carries
 * the int first and then the string.
 */
package com.sydaren.mobile.ui.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.Keep2

@SuppressLint("ParcelCreator")
@Keep2
class ChallengeQuestionParams constructor(val code:Int,val label:String):Parcelable{

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeQuestionParams> = ParcelCreator()
    }
    override fun equals(other: Any?): Boolean{
        if(this===other) return true
        if ((other !is ChallengeQuestionParams)) return false
        if(this.code != other.code)return false
        if(this.label != other.label)return false
        return true
    }

    override fun hashCode(): Int{
        var result: Int = code.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String{
        return "ChallengeQuestionParams(code=" + code + ", label=" + label + ")"
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The write order here must match the read order in createFromParcel, or values are misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(label)
    }
    class ParcelCreator : Parcelable.Creator<ChallengeQuestionParams>{
        /**
         * Reads code and then label in the same order they were written. A null label in the
         * parcel throws from the non-null assertion rather than producing an object.
         */
        override fun createFromParcel(source: Parcel):ChallengeQuestionParams {
            return ChallengeQuestionParams(
                    code= source.readInt(),
                    label= source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ChallengeQuestionParams?>{
            return arrayOfNulls(size)
        }

    }
}
