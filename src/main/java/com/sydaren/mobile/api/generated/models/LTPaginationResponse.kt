/*
 * Holds the three integer counters of a paged result and lets them travel between Android
 * components as a Parcelable. writeToParcel and the nested creator work as a pair: the creator
 * rebuilds an instance by reading back, in the same order, the values that writeToParcel wrote.
 * The platform finds that creator through the CREATOR field.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import strings.StringDecoder

@ApiModel
data class LTPaginationResponse(

    @SerializedName2(name = "totalPages")
    val totalPages: Int,

    @SerializedName2(name = "currentPage")
    val currentPage: Int,

    @SerializedName2(name = "totalItems")
    val totalItems: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Builds the text from three decoded fragments, each followed by one field value, and
        // closes it with a parenthesis.
        return StringDecoder.decode(41855) + totalPages +
                StringDecoder.decode(41856) + currentPage +
                StringDecoder.decode(41857) + totalItems + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is totalPages, currentPage, totalItems; createFromParcel reads by
        // position, so reordering these writes without matching the reads would swap the values.
        dest.writeInt(totalPages)
        dest.writeInt(currentPage)
        dest.writeInt(totalItems)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LTPaginationResponse> = PaginationResponseCreator()
    }

    class PaginationResponseCreator : Parcelable.Creator<LTPaginationResponse> {

        override fun createFromParcel(parcel: Parcel): LTPaginationResponse {
            return LTPaginationResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LTPaginationResponse?> {
            // Returns an all-null array of the requested size for the platform to fill.
            return arrayOfNulls(size)
        }
    }
}
