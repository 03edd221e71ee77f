/*
 * Holds the filter choices for a transaction history and passes them through an Android Parcel.
 * Those choices are four optional string lists for ids and filter values, a flag saying whether
 * history exists, and two BigDecimal dates. writeToParcel flattens the eight fields in declaration
 * order, and ParcelCreator.createFromParcel reads them back in that same order into a new
 * instance. Any change to one of the two methods must be mirrored in the other.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTTransactionHistoryAvailableFilterResponse(
    @SerializedName2(name = "spIds")
    val spIds: List<String>?,
    @SerializedName2(name = "historyExist")
    val historyExist: Boolean,
    @SerializedName2(name = "oldestTransactionDate")
    val oldestTransactionDate: BigDecimal?,
    @SerializedName2(name = "recordingStartDate")
    val recordingStartDate: BigDecimal,
    @SerializedName2(name = "statuses")
    val statuses: List<String>? = null,
    @SerializedName2(name = "types")
    val types: List<String>? = null,
    @SerializedName2(name = "factorLevels")
    val factorLevels: List<String>? = null,
    @SerializedName2(name = "levels")
    val levels: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(spIds)
        // The Boolean is stored as an int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero int as true.
        dest.writeInt(if (historyExist) 1 else 0)
        // BigDecimal goes through Java serialization, which writes a null oldestTransactionDate as
        // a null marker that readSerializable later returns as null.
        dest.writeSerializable(oldestTransactionDate)
        dest.writeSerializable(recordingStartDate)
        // A null list is written as a -1 length, which createStringArrayList turns back into null
        // rather than an empty list, so absent and empty lists stay distinct after a round trip.
        dest.writeStringList(statuses)
        dest.writeStringList(types)
        dest.writeStringList(factorLevels)
        dest.writeStringList(levels)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LTTransactionHistoryAvailableFilterResponse> = ParcelCreator()
    }

    override fun toString(): String {
        return "LTTransactionHistoryAvailableFilterResponse(spIds=$spIds, historyExist=$historyExist, oldestTransactionDate=$oldestTransactionDate, recordingStartDate=$recordingStartDate, statuses=$statuses, types=$types, factorLevels=$factorLevels, levels=$levels)"
    }

    class ParcelCreator : Parcelable.Creator<LTTransactionHistoryAvailableFilterResponse> {
        override fun createFromParcel(parcel: Parcel): LTTransactionHistoryAvailableFilterResponse {
            val spIds = parcel.createStringArrayList()
            val historyExist = parcel.readInt() != 0
            // Reads must follow writeToParcel's order exactly, since swapping any two would shift
            // every later field and either fail a cast or mix up the lists.
            val oldestTransactionDate = parcel.readSerializable() as BigDecimal?
            val recordingStartDate = parcel.readSerializable() as BigDecimal
            val statuses = parcel.createStringArrayList()
            val types = parcel.createStringArrayList()
            val factorLevels = parcel.createStringArrayList()
            val levels = parcel.createStringArrayList()
            return LTTransactionHistoryAvailableFilterResponse(
                spIds,
                historyExist,
                oldestTransactionDate,
                recordingStartDate,
                statuses,
                types,
                factorLevels,
                levels
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller fills in
         * afterwards.
         */
        override fun newArray(size: Int): Array<LTTransactionHistoryAvailableFilterResponse?> {
            return arrayOfNulls(size)
        }
    }
}
