/*
 * Wraps one phone number string so it can travel between Android components as a Parcelable, with
 * writeToParcel and the Parcel constructor handling that single string.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class PhoneUIObject(
    val phone: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object PhoneCreator : Parcelable.Creator<PhoneUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneUIObject> =
            PhoneCreator

        override fun createFromParcel(parcel: Parcel): PhoneUIObject {
            return PhoneUIObject(parcel)
        }

        /**
         * Returns an array of nulls of the requested length for Android to fill when unparcelling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<PhoneUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
