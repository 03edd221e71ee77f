package com.sydaren.mobile.impl

import android.os.Parcelable
import com.sydaren.mobile.api.model.pendingtransaction.PendingTransaction
import com.sydaren.mobile.vasco.model.Transaction
import kotlinx.parcelize.Parcelize

/**
 * A pending transaction as the screen that signs it gets it: its id, the server's record and the
 * decoded content shown to the user. It travels in fragment arguments.
 */
@Parcelize
data class PendingTransactionHolder(
    val transactionId: String,
    val pendingTransaction: PendingTransaction,
    val transaction: Transaction,
) : Parcelable
