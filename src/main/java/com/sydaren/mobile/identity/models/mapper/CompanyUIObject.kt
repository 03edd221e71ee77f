/*
 * Moves a company's legal name, identification, country and ssn between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor mirror each other field by field.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class CompanyUIObject (
    val legalName: String,
    val identification: String,
    val country: String,
    val ssn: String
) : Parcelable {
    /**
     * All four fields are non-null, so each read uses !!. The order must match writeToParcel:
     * swapping two writes would silently swap values such as country and ssn.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(legalName)
        dest.writeString(identification)
        dest.writeString(country)
        dest.writeString(ssn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CompanyCreator : Parcelable.Creator<CompanyUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyUIObject> =
            CompanyCreator

        override fun createFromParcel(parcel: Parcel): CompanyUIObject {
            return CompanyUIObject(parcel)
        }

        override fun newArray(size: Int): Array<CompanyUIObject?> {
            return arrayOfNulls(size)
        }
    }
}
