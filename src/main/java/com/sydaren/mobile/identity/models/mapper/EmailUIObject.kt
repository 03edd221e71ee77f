/*
 * Wraps a single email string so it can be passed between Android components as a Parcelable,
 * written and read back as one string.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class EmailUIObject(
    val email: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object EmailCreator : Parcelable.Creator<EmailUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<EmailUIObject> =
            EmailUIObject.EmailCreator

        override fun createFromParcel(parcel: Parcel): EmailUIObject {
            return EmailUIObject(parcel)
        }

        override fun newArray(size: Int): Array<EmailUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
