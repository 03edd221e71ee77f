/*
 * Holds one page of data-sharing history entries together with its pagination data. It is parceled
 * as the pagination object, then an entry count, then each entry in list order. createFromParcel
 * reads back in exactly that order, so the count must come before the entries. Each nested type
 * must also read back exactly the bytes it wrote, or every later field is misread.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2

@ApiModel
data class LTIdentityDataSharingHistoryListResponse (
    @param:SerializedName2(name = "pagination")
    val pagination: LTPaginationResponse,
    @param:SerializedName2(name = "history")
    val history: List<LTIdentityDataSharingHistoryResponse>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.pagination.writeToParcel(dest, flags)
        // The count comes first so the reader knows how many entries to read. An empty list writes
        // only 0 and comes back as an empty ArrayList.
        dest.writeInt(this.history.size)
        for (history in this.history) {
            history.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        return "LTIdentityDataSharingHistoryListResponse(" + "pagination=" + pagination + ", history=" + history + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTIdentityDataSharingHistoryListResponse> =
                object: Parcelable.Creator<LTIdentityDataSharingHistoryListResponse> {
            override fun createFromParcel(parcel: Parcel): LTIdentityDataSharingHistoryListResponse {
                return LTIdentityDataSharingHistoryListResponse(
                    LTPaginationResponse.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { size ->
                        ArrayList<LTIdentityDataSharingHistoryResponse>(size).apply {
                            repeat(size) { add(LTIdentityDataSharingHistoryResponse.CREATOR.createFromParcel(parcel)) }
                        }
                    })
            }

            override fun newArray(size: Int): Array<LTIdentityDataSharingHistoryListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
