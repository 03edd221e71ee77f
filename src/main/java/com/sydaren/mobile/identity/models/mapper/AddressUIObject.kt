/*
 * Lets an address travel in a Parcel. writeToParcel writes the five strings, the Parcel
 * constructor reads them back in that same order, and the companion object serves as the CREATOR
 * that rebuilds instances from a parcel.
 */
package com.sydaren.mobile.identity.models.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull

/** A postal address: the street, the region, the city, the postal code and the country. */
@ApiModel
data class AddressUIObject(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val postalCode: String,
    val country: String
) : Parcelable {
    /**
     * Reads mirror the write order in writeToParcel, so reordering either side swaps values
     * between fields; a null string in the parcel fails at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(city)
        dest.writeString(postalCode)
        dest.writeString(country)
    }

    override fun describeContents(): Int = 0

    companion object AddressCreator : Parcelable.Creator<AddressUIObject> {
        @NotNull
        @JvmField
        val CREATOR: Parcelable.Creator<AddressUIObject> = AddressCreator

        override fun createFromParcel(parcel: Parcel): AddressUIObject = AddressUIObject(parcel)

        override fun newArray(size: Int): Array<AddressUIObject?> = arrayOfNulls(size)
    }
}
