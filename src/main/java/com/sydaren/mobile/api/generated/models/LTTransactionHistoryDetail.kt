/*
 * Holds one transaction-history record and moves it through an Android Parcel. The record has
 * string ids and codes, two BigDecimal dates, several optional strings and an optional nested
 * LTTransactionContext. writeToParcel writes all thirteen fields in declaration order, putting a
 * 0/1 presence flag before the nested context. ParcelCreator.createFromParcel reads them in the
 * same order to rebuild the record. Adding, removing or moving a field means changing both methods
 * identically, or every later read picks up the wrong data.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.SerializedName2
import java.math.BigDecimal

@ApiModel
data class LTTransactionHistoryDetail(
    @SerializedName2(name = "transactionId")
    val transactionId: String,
    @SerializedName2(name = "creationDate")
    val creationDate: BigDecimal,
    @SerializedName2(name = "type")
    val type: String,
    @SerializedName2(name = "deviceId")
    val deviceId: String?,
    @SerializedName2(name = "modificationDate")
    val modificationDate: BigDecimal,
    @SerializedName2(name = "status")
    val status: String,
    @SerializedName2(name = "sharingHistoryId")
    val sharingHistoryId: String?,
    @SerializedName2(name = "externalTransactionId")
    val externalTransactionId: String? = null,
    @SerializedName2(name = "factorLevel")
    val factorLevel: String? = null,
    @SerializedName2(name = "spId")
    val spId: String? = null,
    @SerializedName2(name = "level")
    val level: String? = null,
    @SerializedName2(name = "reason")
    val reason: String? = null,
    @SerializedName2(name = "context")
    val context: LTTransactionContext? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        // The dates go through Java serialization rather than being written as strings or numbers,
        // and are read back with readSerializable and a cast.
        dest.writeSerializable(creationDate)
        dest.writeString(type)
        // writeString accepts null, so nullable strings such as deviceId need no extra flag, and
        // readString hands them back as null.
        dest.writeString(deviceId)
        dest.writeSerializable(modificationDate)
        dest.writeString(status)
        dest.writeString(sharingHistoryId)
        dest.writeString(externalTransactionId)
        dest.writeString(factorLevel)
        dest.writeString(spId)
        dest.writeString(level)
        dest.writeString(reason)
        // A 0 flag means no context follows, while a 1 flag is followed by the context's own
        // fields.
        if (context == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The context writes inline into this same parcel, so LTTransactionContext.CREATOR has
            // to consume exactly what it writes, or data placed after this record would be
            // misread.
            context.writeToParcel(dest, flags);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LTTransactionHistoryDetail> = ParcelCreator()
    }

    override fun toString(): String {
        return "LTTransactionHistoryDetail(transactionId=$transactionId, creationDate=$creationDate, type=$type, deviceId=$deviceId, modificationDate=$modificationDate, status=$status, sharingHistoryId=$sharingHistoryId, externalTransactionId=$externalTransactionId, factorLevel=$factorLevel, spId=$spId, level=$level, reason=$reason, context=$context)"
    }

    class ParcelCreator : Parcelable.Creator<LTTransactionHistoryDetail> {
        override fun createFromParcel(parcel: Parcel): LTTransactionHistoryDetail {
            // The not-null assertion throws if a null is found here, and writeToParcel never
            // writes null for transactionId, type or status because their types are non-null.
            val transactionId = parcel.readString()!!
            val creationDate = parcel.readSerializable() as BigDecimal
            val type = parcel.readString()!!
            val deviceId = parcel.readString()
            val modificationDate = parcel.readSerializable() as BigDecimal
            val status = parcel.readString()!!
            val sharingHistoryId = parcel.readString()
            val externalTransactionId = parcel.readString()
            val factorLevel = parcel.readString()
            val spId = parcel.readString()
            val level = parcel.readString()
            val reason = parcel.readString()
            // Only a nonzero flag hands the parcel to LTTransactionContext.CREATOR, which
            // continues reading from the current position.
            val context = if (parcel.readInt() == 0) null else {
              LTTransactionContext.CREATOR.createFromParcel(parcel)
            }
            return LTTransactionHistoryDetail(
                transactionId,
                creationDate,
                type,
                deviceId,
                modificationDate,
                status,
                sharingHistoryId,
                externalTransactionId,
                factorLevel,
                spId,
                level,
                reason,
                context
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller fills in
         * afterwards.
         */
        override fun newArray(size: Int): Array<LTTransactionHistoryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
