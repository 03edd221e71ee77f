/*
 * Pairs a title with a value string and makes the pair Parcelable, so it can be passed between
 * Android components and rebuilt with createFromParcel.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class TextAttributeUIObject(
    val title: String,
    val value: String
) : Parcelable {
    /**
     * Reads title then value, the same order writeToParcel uses; reversing either side would swap
     * the two strings without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object TextAttributeCreator : Parcelable.Creator<TextAttributeUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<TextAttributeUIObject> =
            TextAttributeCreator

        override fun createFromParcel(parcel: Parcel): TextAttributeUIObject {
            return TextAttributeUIObject(parcel)
        }

        override fun newArray(size: Int): Array<TextAttributeUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
