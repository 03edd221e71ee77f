package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.model.Transaction

/**
 * The content of a decoded backup transaction. Its title is the transaction id, and its key-value
 * lines carry, in this order, the key the backup file is encrypted with, the restore id and the
 * restore secret.
 */
class DecodedTransaction(
    val transactionId: String,
    val key: String,
    val nonce: String,
    val encryptedBlob: String,
) : RestoreTransaction {

    override fun restoreId(): String = nonce

    override fun restoreSecret(): String = encryptedBlob

    companion object {
        /** Missing lines read as empty values. */
        fun from(transaction: Transaction): DecodedTransaction {
            val values = transaction.keyValues.orEmpty().map { it.value?.text.orEmpty() }
            return DecodedTransaction(
                transactionId = transaction.title?.text.orEmpty(),
                key = values.getOrElse(0) { "" },
                nonce = values.getOrElse(1) { "" },
                encryptedBlob = values.getOrElse(2) { "" },
            )
        }

        fun asDecoded(transaction: Transaction): DecodedTransaction = from(transaction)
    }
}
