package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.TransactionInfoSign

/** How the signing flow of one transaction ended. */
sealed class TransactionResult {
    abstract val transaction: TransactionInfoSign

    /** Confirmed, with the credential that signs it. */
    data class TransactionSuccess(val credential: OneTimePassword, override val transaction: TransactionInfoSign) : TransactionResult()

    /** Rejected, with the credential that signs the rejection. */
    data class TransactionRejected(val credential: OneTimePassword, override val transaction: TransactionInfoSign) : TransactionResult()

    /** Left by the user; [forced] when the flow itself was cancelled. */
    data class TransactionCancelled(override val transaction: TransactionInfoSign, val forced: Boolean) : TransactionResult()

    data class TransactionFailed(override val transaction: TransactionInfoSign, val error: AppError) : TransactionResult()

    /** The whole sign flow is over. */
    data class Finished(override val transaction: TransactionInfoSign, val successful: Boolean) : TransactionResult() {
        fun isSuccessful(): Boolean = successful
    }
}
