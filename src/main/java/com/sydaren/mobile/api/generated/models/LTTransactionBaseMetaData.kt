/*
 * Describes a transaction's metadata and flattens it into an Android Parcel: a required id,
 * creation date and type, plus five optional strings. writeToParcel writes the fields in
 * declaration order, and the nested creator reads them back in exactly that order. Adding or
 * moving a field therefore means changing both methods together.
 */
package com.sydaren.mobile.api.generated.models

import android.os.Parcel
import android.os.Parcelable

import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.SerializedName2

import java.math.BigDecimal

/**
 * API model for transaction metadata.
 */
@ApiModel
public data class LTTransactionBaseMetaData(
    @NotNull
    @SerializedName2(name = "transactionId")
    public val transactionId: String,
    @NotNull
    @SerializedName2(name = "creationDate")
    public val creationDate: BigDecimal,
    @NotNull
    @SerializedName2(name = "type")
    public val type: String,
    @Nullable
    @SerializedName2(name = "externalTransactionId")
    public val externalTransactionId: String? = null,
    @Nullable
    @SerializedName2(name = "factorLevel")
    public val factorLevel: String? = null,
    @Nullable
    @SerializedName2(name = "spId")
    public val spId: String? = null,
    @Nullable
    @SerializedName2(name = "level")
    public val level: String? = null,
    @Nullable
    @SerializedName2(name = "reason")
    public val reason: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(transactionId)
        // The BigDecimal goes through Java serialization rather than being written as a string, so
        // the reader must fetch it with readSerializable at this same position.
        dest.writeSerializable(creationDate)
        dest.writeString(type)
        // These five optional strings need no presence flag, because a Parcel string can carry
        // null directly.
        dest.writeString(externalTransactionId)
        dest.writeString(factorLevel)
        dest.writeString(spId)
        dest.writeString(level)
        dest.writeString(reason)
    }

    public companion object {
        @NotNull
        @JvmField
        public val CREATOR: Parcelable.Creator<LTTransactionBaseMetaData> = LTTransactionBaseMetaDataCreator()
    }

    public class LTTransactionBaseMetaDataCreator : Parcelable.Creator<LTTransactionBaseMetaData> {
        /**
         * readString()!! throws if a required string was null, and the cast throws if the
         * serialized date is missing or is not a BigDecimal.
         */
        public override fun createFromParcel(parcel: Parcel): LTTransactionBaseMetaData =
                LTTransactionBaseMetaData(
                transactionId = parcel.readString()!!,
                creationDate = parcel.readSerializable() as BigDecimal,
                type = parcel.readString()!!,
                externalTransactionId = parcel.readString(),
                factorLevel = parcel.readString(),
                spId = parcel.readString(),
                level = parcel.readString(),
                reason = parcel.readString())

        public override fun newArray(size: Int): Array<LTTransactionBaseMetaData?> = arrayOfNulls(size)
    }
}
