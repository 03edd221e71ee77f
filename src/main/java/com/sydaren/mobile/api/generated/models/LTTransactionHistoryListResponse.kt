/*
 * Wraps one page of transaction history for Moshi and Parcel: pagination, a sort string, the
 * filter echoed back and the detail records. Parcelling hands each nested model to its own
 * writeToParcel and CREATOR, so this class's write and read sequences must stay in step with each
 * other and with those nested ones.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class LTTransactionHistoryListResponse(
    @Json(name = "pagination") @NotNull val pagination: LTPaginationResponse,
    @Json(name = "sort") @NotNull val sort: String,
    @Json(name = "filter") @NotNull val filter: LTTransactionHistoryFilter,
    @Json(name = "data") @NotNull val `data`: List<LTTransactionHistoryDetail>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nested models are written inline with no null marker, so the reader must call their
        // CREATORs at exactly these positions.
        pagination.writeToParcel(dest, flags)
        dest.writeString(sort)
        filter.writeToParcel(dest, flags)
        // The list goes out as a count followed by each record, e.g. two details write 2 and then
        // two records, so the reader loops twice.
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<LTTransactionHistoryListResponse> {
        /**
         * The !! on sort holds for parcels made by writeToParcel, which writes the non-null sort
         * string in that slot.
         */
        override fun createFromParcel(parcel: Parcel): LTTransactionHistoryListResponse = LTTransactionHistoryListResponse(
            pagination = LTPaginationResponse.CREATOR.createFromParcel(parcel),
            sort = parcel.readString()!!,
            filter = LTTransactionHistoryFilter.CREATOR.createFromParcel(parcel),
            data = run {
                // This count comes straight from the parcel and presizes the list, so it must be
                // the one written above.
                val size = parcel.readInt()
                val list = ArrayList<LTTransactionHistoryDetail>(size)
                repeat(size) {
                    list.add(LTTransactionHistoryDetail.CREATOR.createFromParcel(parcel))
                }
                list
            },
        )

        override fun newArray(size: Int): Array<LTTransactionHistoryListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTTransactionHistoryListResponse> = Creator()
    }
}
