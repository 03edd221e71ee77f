package com.sydaren.mobile.api.core.model

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiModel

/**
 * ## Transaction Association
 *
 * Identifies a transaction by two pieces of information:
 * - **Internal User's ID**: the ID which identifies your user, your account.
 * - **Transaction Payload**: the data of the transaction.
 *
 * Use [create] to build an instance.
 *
 * @param internalUserId: String
 * @param transactionPayload: LTTransactionPayloadDataResponse
 */
@ApiModel
data class TransactionAssociation(
    val internalUserId: String,
    val transactionPayload: LTTransactionPayloadDataResponse
) : Parcelable {

    /**
     * No file descriptors are written, so 0.
     */
    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel: the user ID string first, then
     * the payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(internalUserId)
        dest.writeParcelable(transactionPayload, flags)
    }

    companion object {

        /**
         * Returns `null` if either argument is `null`.
         */
        fun create(
            internalUserId: String?,
            transactionPayloadDataResponse: LTTransactionPayloadDataResponse?,
        ): TransactionAssociation? {
            // Either input missing yields no association rather than a partial one.
            if (internalUserId == null) return null
            if (transactionPayloadDataResponse == null) return null
            return TransactionAssociation(internalUserId, transactionPayloadDataResponse)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionAssociation> =
            object : Parcelable.Creator<TransactionAssociation> {
                // Throws NullPointerException if the parcel holds null for either field. The
                // payload is resolved with this class's loader.
                override fun createFromParcel(parcel: Parcel): TransactionAssociation =
                    TransactionAssociation(
                        parcel.readString()!!,
                        parcel.readParcelable<LTTransactionPayloadDataResponse>(TransactionAssociation::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<TransactionAssociation?> =
                    arrayOfNulls(size)
            }
    }
}
