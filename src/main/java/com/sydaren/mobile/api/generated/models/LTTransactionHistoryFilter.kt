/*
 * Holds five optional lists of strings that Moshi maps to and from JSON under the same key names,
 * and lets Android carry them across a Parcel. writeToParcel and Creator.createFromParcel work as
 * a pair that must visit the fields in the same order, because a Parcel stores no field names and
 * every read is positional.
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
data class LTTransactionHistoryFilter(
    @Json(name = "spIds") @Nullable val spIds: List<String>?,
    @Json(name = "statuses") @Nullable val statuses: List<String>? = null,
    @Json(name = "types") @Nullable val types: List<String>? = null,
    @Json(name = "factorLevels") @Nullable val factorLevels: List<String>? = null,
    @Json(name = "levels") @Nullable val levels: List<String>? = null,
) : Parcelable {

    /**
     * Zero declares that the parcel carries no file descriptors, since only string lists are
     * written.
     */
    override fun describeContents(): Int = 0

    // Field labels are kept in the encoded string table.
    @NotNull
    override fun toString(): String =
        StringDecoder.decode(14342) + spIds + StringDecoder.decode(14343) + statuses +
            StringDecoder.decode(14344) + types + StringDecoder.decode(14345) + factorLevels +
            StringDecoder.decode(14346) + levels + ")"

    /**
     * writeStringList puts a count before the items, or -1 for a null list, so null and empty
     * lists each come back unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(spIds)
        dest.writeStringList(statuses)
        dest.writeStringList(types)
        dest.writeStringList(factorLevels)
        dest.writeStringList(levels)
    }

    class Creator : Parcelable.Creator<LTTransactionHistoryFilter> {
        override fun createFromParcel(parcel: Parcel): LTTransactionHistoryFilter {
            return LTTransactionHistoryFilter(
                spIds = parcel.createStringArrayList(),
                statuses = parcel.createStringArrayList(),
                types = parcel.createStringArrayList(),
                factorLevels = parcel.createStringArrayList(),
                levels = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<LTTransactionHistoryFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTTransactionHistoryFilter> = Creator()
    }
}
