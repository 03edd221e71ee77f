/*
 * Holds a pair of TransactionText values and flattens them into a Parcel by delegating to
 * TransactionText's own writeToParcel and CREATOR.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class KeyValuePair(val key: TransactionText, val value: TransactionText) : Parcelable {

    fun isValid() = key.isBlank && value.isBlank

    /**
     * Key is written before value, and the creator reads in the same order. Swapping either side
     * would exchange the two fields on the receiving end.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        key.writeToParcel(dest, flags)
        value.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<KeyValuePair> = KeyValuePairCreator()
    }

    class KeyValuePairCreator : Parcelable.Creator<KeyValuePair> {
        override fun createFromParcel(parcel: Parcel): KeyValuePair {
            // Kotlin evaluates arguments left to right, so the first read fills key and the second
            // fills value, matching writeToParcel.
            return KeyValuePair(
                TransactionText.CREATOR.createFromParcel(parcel),
                TransactionText.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KeyValuePair?> {
            return arrayOfNulls(size)
        }
    }

}
