package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import java.util.Date

/**
 * Represents a sign transaction history.
 *
 * @property decodedTransaction the transaction object representing its title and data
 * @property sensitivityLevel the sensitivity level
 * @property spConfiguration the configuration of the SP
 * @property status the status of the transaction
 * @property deviceId the id of the device
 * @property modificationDate the last modification date
 */
@ApiModel
data class TransactionInfoHistory(
    val decodedTransaction: Transaction?,
    val sensitivityLevel: SensitivityLevel,
    val spConfiguration: LTSPConfigurationResponse?,
    val status: LTEnumTransactionStatus,
    val deviceId: String?,
    val modificationDate: Date
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag for the nullable transaction, matched by the first read in ParcelCreator.
        if (decodedTransaction == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            decodedTransaction.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(sensitivityLevel, flags)
        parcel.writeParcelable(spConfiguration, flags)
        // The status is stored by its enum name. valueOf throws IllegalArgumentException when the
        // name has no matching constant.
        parcel.writeString(status.name)
        parcel.writeString(deviceId)
        // The reader casts this value to a non-null Date, so modificationDate must be set when
        // writing.
        parcel.writeSerializable(modificationDate)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<TransactionInfoHistory> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TransactionInfoHistory> {
        /**
         * Arguments are read in the write order. sensitivityLevel and status are asserted
         * non-null, while spConfiguration and deviceId may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = TransactionInfoHistory(
            if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<SensitivityLevel>(TransactionInfoHistory::class.java.classLoader)!!,
            parcel.readParcelable<LTSPConfigurationResponse>(TransactionInfoHistory::class.java.classLoader),
            LTEnumTransactionStatus.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readSerializable() as Date)

        override fun newArray(size: Int): Array<TransactionInfoHistory?> = arrayOfNulls(size)
    }
}
