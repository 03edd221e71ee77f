/*
 * Holds one page of LTIdentityData entries together with its pagination. The parcel layout is the
 * pagination object, then the entry count, then each entry in list order. createFromParcel reads
 * back in that same order. Each entry goes through LTIdentityData's own parcel format, including
 * its nested children.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityDataListResponse(
    @SerializedName2(name = "pagination")
    @NotNull val pagination: LTPaginationResponse,
    @SerializedName2(name = "data")
    @NotNull val data: List<LTIdentityData>) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a page with two entries writes the pagination, then 2, then the two entry
     * records one after the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagination.writeToParcel(dest, flags)
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
    }

    class LTIdentityDataListResponseCreator : Parcelable.Creator<LTIdentityDataListResponse> {
        override fun createFromParcel(source: Parcel): LTIdentityDataListResponse {
            return LTIdentityDataListResponse(
                pagination = LTPaginationResponse.CREATOR.createFromParcel(source),
                data = source.readInt().let { count ->
                    ArrayList<LTIdentityData>(count).apply {
                        // The count read earlier sets the initial capacity and the number of loop
                        // passes. A count of 0 gives an empty list without reading any entries.
                        for (i in 0 until count) add(LTIdentityData.CREATOR.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LTIdentityDataListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDataListResponse> = LTIdentityDataListResponseCreator()
    }
}
