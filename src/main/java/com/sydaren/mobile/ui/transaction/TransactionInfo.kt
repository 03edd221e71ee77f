/*
 * Holds one transaction's details for the UI and passes them between Android components as a
 * Parcelable. The create factory builds it from an API payload response: it computes the available
 * time from the response's expiration and creation values, picks the UI mode from that time, and
 * converts both dates with BigDecimalDates. writeToParcel and CREATOR must handle the fields in
 * the same order. remainingSeconds and isExpired are read against the current clock on every
 * access.
 */
package com.sydaren.mobile.ui.transaction

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.BigDecimalDates
import com.sydaren.mobile.transaction.model.SensitivityLevel
import java.util.Date

/**
 * Transaction data class
 */
data class TransactionInfo(
        val transactionId: String,
        val transactionPayload: String,
        val creationDate: Date,
        val expirationDate: Date,
        val originalAvailableTimeFrameInSeconds: Int,
        val uiMode: UIModeType,
        val spId: String?,
        val type: String = "",
        val factorLevel: String? = null,
        val sensitivityLevel: SensitivityLevel = SensitivityLevel.Low(null),
        val callbackUrl: String? = null
) : Parcelable {

    /**
     * Transaction UI Mode
     */
    enum class UIModeType {
        /**
         * Chosen in create when the available time is below 600.
         */
        SHORT,
        /**
         * Chosen in create when the available time is 600 or more.
         */
        EXTENDED
    }

    companion object Companion {
        @JvmStatic
        fun create(ltTransactionPayloadDataResponse: LTTransactionPayloadDataResponse): TransactionInfo {
            // The difference is truncated to Int and floored at zero. For example, creation 1000
            // and expiration 1900 give 900, which is EXTENDED. An expiration of 1000 with a
            // creation of 1500 gives 0, which is SHORT.
            val availableTime = maxOf((ltTransactionPayloadDataResponse.expirationDate -
                    ltTransactionPayloadDataResponse.creationDate).toInt(), 0)
            // 600 seconds or more of available time selects the extended UI
            val uiMode = if (availableTime >= 600) UIModeType.EXTENDED else UIModeType.SHORT
            // The original availability window is stored here so that it survives parceling;
            // remainingSeconds is recomputed from expirationDate instead.
            return TransactionInfo(
                    transactionId             = ltTransactionPayloadDataResponse.transactionId,
                    transactionPayload        = ltTransactionPayloadDataResponse.transactionPayload,
                    creationDate              = BigDecimalDates.toDate(ltTransactionPayloadDataResponse.creationDate),
                    expirationDate            = BigDecimalDates.toDate(ltTransactionPayloadDataResponse.expirationDate),
                    originalAvailableTimeFrameInSeconds = availableTime,
                    uiMode                    = uiMode,
                    spId = ltTransactionPayloadDataResponse.spId,
                    type = ltTransactionPayloadDataResponse.type,
                    factorLevel = ltTransactionPayloadDataResponse.factorLevel,
                    sensitivityLevel = SensitivityLevel.create(ltTransactionPayloadDataResponse.level, ltTransactionPayloadDataResponse.reason),
                    callbackUrl = ltTransactionPayloadDataResponse.callbackUrl
            ) }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
         * reordering a field on one side needs the same change on the other. A null type or
         * sensitivityLevel throws here because of the !! operator. The UI mode is rebuilt from its
         * written name with valueOf.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInfo> = object : Parcelable.Creator<TransactionInfo> {
            override fun createFromParcel(parcel: Parcel) = TransactionInfo(
                    transactionId       = parcel.readString(),
                    transactionPayload  = parcel.readString(),
                    creationDate        = parcel.readSerializable() as Date,
                    expirationDate      = parcel.readSerializable() as Date,
                    originalAvailableTimeFrameInSeconds = parcel.readInt(),
                    uiMode              = parcel.readString().run { UIModeType.valueOf(this) },
                    spId = parcel.readString(),
                    type = parcel.readString()!!,
                    factorLevel = parcel.readString(),
                    sensitivityLevel = parcel.readParcelable<SensitivityLevel>(SensitivityLevel::class.java.classLoader)!!,
                    callbackUrl = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<TransactionInfo?>(size)
        }
    }

    /**
     * Checks if transaction is expired
     */
    val isExpired: Boolean get() = remainingSeconds <= 0

    /**
     * Returns transaction remaining time in seconds
     */
    val remainingSeconds: Int get() { return ((expirationDate.time - Date().time) / 1000L).let { sec ->
        if (sec > 0) sec.toInt() else 0
    }}

    /**
     * Checks if transaction UI mode is EXTENDED
     */
    val isExtended: Boolean get() = uiMode == UIModeType.EXTENDED

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order here is the one CREATOR.createFromParcel reads back. Dates go in as Serializable,
     * and sensitivityLevel goes in as a nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
        writeString(transactionId)
        writeString(transactionPayload)
        writeSerializable(creationDate)
        writeSerializable(expirationDate)
        writeInt(originalAvailableTimeFrameInSeconds)
        // The UI mode is stored by enum name. Renaming a constant makes valueOf throw for a parcel
        // written under the old name.
        writeString(uiMode.name)
        writeString(spId)
        writeString(type)
        writeString(factorLevel)
        writeParcelable(sensitivityLevel, flags)
        writeString(callbackUrl)
    }}
}
