/*
 * Holds a person's birth date, family and given names, user id and country as strings, and sends
 * them between Android components as a Parcelable. The Parcel constructor reads the five strings
 * back in the order writeToParcel wrote them.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class IdentityUIObject(
    val birthDate: String,
    val familyName: String,
    val givenName: String,
    val userId: String,
    val country: String
) : Parcelable {
    /**
     * Every field is non-null, so a null read from the parcel throws a NullPointerException
     * through !! instead of building a partial object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthDate)
        dest.writeString(familyName)
        dest.writeString(givenName)
        dest.writeString(userId)
        dest.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object IdentityCreator : Parcelable.Creator<IdentityUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityUIObject> = IdentityCreator

        override fun createFromParcel(parcel: Parcel): IdentityUIObject {
            return IdentityUIObject(parcel)
        }

        override fun newArray(size: Int): Array<IdentityUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
