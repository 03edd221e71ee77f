/*
 * Carries the same five optional string lists as a transaction history list request, mapped to
 * JSON keys of the same names by Moshi. Parcelling is positional: writeToParcel emits spIds,
 * statuses, types, factorLevels and levels in that order, and Creator rebuilds them in that order.
 * Only spIds has no default, so a caller must pass it even when it is null.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import strings.StringDecoder

@ApiModel
data class LTTransactionHistoryListRequest(
    @Json(name = "spIds") @Nullable val spIds: List<String>?,
    @Json(name = "statuses") @Nullable val statuses: List<String>? = null,
    @Json(name = "types") @Nullable val types: List<String>? = null,
    @Json(name = "factorLevels") @Nullable val factorLevels: List<String>? = null,
    @Json(name = "levels") @Nullable val levels: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // Field labels are kept in the encoded string table.
    @NotNull
    override fun toString(): String =
        StringDecoder.decode(16746) + spIds + StringDecoder.decode(16747) + statuses +
            StringDecoder.decode(16748) + types + StringDecoder.decode(16749) + factorLevels +
            StringDecoder.decode(16750) + levels + ")"

    /**
     * A null list survives the trip as null rather than becoming empty, because the written count
     * of -1 makes createStringArrayList return null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(spIds)
        dest.writeStringList(statuses)
        dest.writeStringList(types)
        dest.writeStringList(factorLevels)
        dest.writeStringList(levels)
    }

    class Creator : Parcelable.Creator<LTTransactionHistoryListRequest> {
        override fun createFromParcel(parcel: Parcel): LTTransactionHistoryListRequest {
            // Swapping two reads here would quietly move one list's contents into another field,
            // since nothing in the parcel checks which list it holds.
            return LTTransactionHistoryListRequest(
                spIds = parcel.createStringArrayList(),
                statuses = parcel.createStringArrayList(),
                types = parcel.createStringArrayList(),
                factorLevels = parcel.createStringArrayList(),
                levels = parcel.createStringArrayList(),
            )
        }

        /**
         * Fills a new array of the given size with nulls, e.g. size 3 gives three empty slots.
         */
        override fun newArray(size: Int): Array<LTTransactionHistoryListRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTTransactionHistoryListRequest> = Creator()
    }
}
