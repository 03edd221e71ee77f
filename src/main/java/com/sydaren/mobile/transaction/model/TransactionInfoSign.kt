/*
 * Carries what a signing step needs about one transaction: its type, required validation steps,
 * sensitivity level, payload, optional dates and service-provider data, plus any linked
 * attributes. Companion factories build it from API payload data, from a TransactionInfo, or as a
 * plain OTP request. The date getters derive expiry state from expirationDate and the device
 * clock, and return -1 when a needed date is missing. writeToParcel and ParcelCreator must handle
 * the same fields in the same order, since a Parcel carries no field names.
 */
package com.sydaren.mobile.transaction.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.BigDecimalDates
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.ui.transaction.TransactionInfo
import java.util.Date

/**
 * Represents a transaction sign information. transactionId is optional.
 *
 * @property type the type of the transaction ([BusinessTransactionType])
 * @property validationSteps the validation steps of the transaction
 * @property sensitivityLevel the sensitivity level of the transaction that can hold a rich reason
 * @property transactionId the optional ID of the transaction
 * @property transactionPayload the payload of the transaction
 * @property creationDate the date of creation
 * @property expirationDate the date of expiration
 * @property spId the id of the service provider
 * @property callbackUrl the callback url
 * @property linkedAttributes the attributes linked to the transaction
 */
@ApiModel
data class TransactionInfoSign(
    val type: BusinessTransactionType,
    val validationSteps: ValidationSteps,
    val sensitivityLevel: SensitivityLevel,
    val transactionId: String?,
    val transactionPayload: String,
    val creationDate: Date?,
    val expirationDate: Date?,
    val spId: String?,
    val callbackUrl: String?,
    var linkedAttributes: List<Parcelable> = emptyList()
) : Parcelable {

    /**
     * Delegates to remainingSeconds, which truncates to whole seconds, so a transaction counts as
     * expired once less than one full second is left; with no expiration date it never expires.
     */
    val isExpired: Boolean
        get() {
            return if (expirationDate == null) false
            else remainingSeconds <= 0
        }

    val validityDuration: Int
        get() {
            // -1 marks an unknown duration, distinct from 0, which means expiration is at or
            // before creation.
            return if (expirationDate == null || creationDate == null) -1
            else {
                // Integer division truncates, so a 330,900 ms window gives 330 seconds; a negative
                // gap falls to the 0 branch below.
                val seconds = (expirationDate.time - (creationDate.time )) / 1000
                when {
                    seconds > 0 -> seconds.toInt()
                    else -> 0
                }
            }
        }

    val remainingSeconds: Int
        get() {
            // Unlike validityDuration, only expirationDate is needed, and the value is recomputed
            // from the current clock on each read.
            return if (expirationDate == null) -1
            else {
                // Example: expiration 90,500 ms from now gives 90; any time in the past gives a
                // negative result that is reported as 0.
                val seconds = (expirationDate.time - Date().time) / 1000
                when {
                    seconds > 0 -> seconds.toInt()
                    else -> 0
                }
            }
        }

    override fun describeContents() = 0

    /**
     * Field order here is the wire format; createFromParcel reads back in exactly this sequence,
     * so any change must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeParcelable(validationSteps, flags)
        parcel.writeParcelable(sensitivityLevel, flags)
        parcel.writeString(transactionId)
        parcel.writeString(transactionPayload)
        // Nullable dates are written with writeSerializable, which also accepts null, and are cast
        // back as Date? on read.
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(expirationDate)
        parcel.writeString(spId)
        parcel.writeString(callbackUrl)
        // The size precedes the elements so the reader knows how many to read; an empty list
        // writes just 0.
        parcel.writeInt(linkedAttributes.size)
        linkedAttributes.forEach { parcel.writeParcelable(it, flags) }
    }


    /**
     * None of the factories pass linkedAttributes, so it stays empty; createDefaultOtp also has no
     * dates, so its isExpired is false and both duration getters return -1.
     */
    companion object {

        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<TransactionInfoSign> = ParcelCreator()

        /**
         * Creates to a [TransactionInfoSign] from a [LTTransactionPayloadDataResponse]
         */
        fun fromPayloadData(payloadDataSign: LTTransactionPayloadDataResponse) = TransactionInfoSign(
                type = BusinessTransactionType.parse(payloadDataSign.type),
                validationSteps = ValidationSteps.fromLevel(payloadDataSign.factorLevel),
                transactionId = payloadDataSign.transactionId,
                transactionPayload = payloadDataSign.transactionPayload,
                creationDate = BigDecimalDates.toDate(payloadDataSign.creationDate),
                expirationDate = BigDecimalDates.toDate(payloadDataSign.expirationDate),
                spId = payloadDataSign.spId,
                callbackUrl = payloadDataSign.callbackUrl,
                sensitivityLevel = SensitivityLevel.create(payloadDataSign.level, payloadDataSign.reason))

        /**
         * Creates to a [TransactionInfoSign] from a [TransactionInfo]
         */
        fun fromTransactionInfo(info: TransactionInfo) = TransactionInfoSign(
                BusinessTransactionType.parse(info.type),
                ValidationSteps.fromLevel(info.factorLevel),
                info.sensitivityLevel,
                info.transactionId,
                info.transactionPayload,
                info.creationDate,
                info.expirationDate,
                info.spId,
                info.callbackUrl)

        /**
         * Create a normal transaction information sign
         */
        fun createDefaultOtp(transactionPayload: String, spId: String?) = TransactionInfoSign(
                BusinessTransactionType.Normal,
                ValidationSteps.Otp,
                SensitivityLevel.Low(null),
                null,
                transactionPayload,
                null, null,
                spId, null)


    }

    class ParcelCreator : Parcelable.Creator<TransactionInfoSign> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TransactionInfoSign {
            // The !! makes a parcel missing a type, steps or sensitivity level fail with an
            // exception rather than yield an incomplete object.
            val type = parcel.readParcelable<BusinessTransactionType>(TransactionInfoSign::class.java.classLoader)!!
            val validationSteps = parcel.readParcelable<ValidationSteps>(TransactionInfoSign::class.java.classLoader)!!
            val sensitivityLevel = parcel.readParcelable<SensitivityLevel>(TransactionInfoSign::class.java.classLoader)!!
            val transactionId = parcel.readString()
            val transactionPayload = parcel.readString()!!
            val creationDate = parcel.readSerializable() as Date?
            val expirationDate = parcel.readSerializable() as Date?
            val spId = parcel.readString()
            val callbackUrl = parcel.readString()
            val count = parcel.readInt()
            val linkedAttributes = ArrayList<Parcelable?>(count)
            for (i in 0 until count) {
                // This class's class loader is passed so the concrete Parcelable type of each
                // attribute can be resolved.
                linkedAttributes.add(parcel.readParcelable<Parcelable>(TransactionInfoSign::class.java.classLoader))
            }
            return TransactionInfoSign(type, validationSteps, sensitivityLevel, transactionId, transactionPayload,
                    creationDate, expirationDate, spId, callbackUrl, linkedAttributes as List<Parcelable>)
        }

        override fun newArray(size: Int) = arrayOfNulls<TransactionInfoSign?>(size)
    }
}
