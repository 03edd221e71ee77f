/*
 * Carries a list of transaction payloads together with the blockBiometry flag and the
 * killSwitchLevel string, read from JSON through Moshi. The parcel holds transactions first, then
 * blockBiometry, then killSwitchLevel, and Creator reads them back in that same order. Each
 * transaction item is written and read by LTTransactionPayloadDataResponse's own parcel code.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.squareup.moshi.Json
import com.sydaren.mobile.impl.NotNull

@ApiModel
data class LTTransactionListResponse(
    @Json(name = "transactions") @NotNull val transactions: List<LTTransactionPayloadDataResponse>,
    @Json(name = "blockBiometry") val blockBiometry: Boolean,
    @Json(name = "killSwitchLevel") @NotNull val killSwitchLevel: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many items to rebuild, and an empty list
        // writes just 0.
        dest.writeInt(transactions.size)
        for (item in transactions) {
            item.writeToParcel(dest, flags)
        }
        // The flag is stored as the int 1 or 0.
        dest.writeInt(if (blockBiometry) 1 else 0)
        dest.writeString(killSwitchLevel)
    }

    class Creator : Parcelable.Creator<LTTransactionListResponse> {
        /**
         * On read, any nonzero int counts as true, and the !! on killSwitchLevel relies on the
         * writer having put a non-null string there.
         */
        override fun createFromParcel(parcel: Parcel): LTTransactionListResponse = LTTransactionListResponse(
            transactions = run {
                val size = parcel.readInt()
                val list = ArrayList<LTTransactionPayloadDataResponse>(size)
                repeat(size) {
                    list.add(LTTransactionPayloadDataResponse.CREATOR.createFromParcel(parcel))
                }
                list
            },
            blockBiometry = parcel.readInt() != 0,
            killSwitchLevel = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<LTTransactionListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<LTTransactionListResponse> = Creator()
    }
}
