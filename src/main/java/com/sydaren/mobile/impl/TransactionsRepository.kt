package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.ui.transaction.TransactionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The pending transactions of the user, as the backend lists them, and their decisions. */
interface TransactionsRepository {
    /** The pending transactions shown on the home list. */
    val shortTransactions: SharedFlow<List<TransactionInfo>>

    /** The pending transactions shown in the extended (pager) list. */
    val extendedTransactions: SharedFlow<List<TransactionInfo>>

    /** Whether a confirmation or rejection is being sent. */
    val processingStateFlowValue: SharedFlow<Boolean>

    fun confirm(otp: String, transactionId: String): Flow<Unit>

    fun reject(otp: String, transactionId: String): Flow<Unit>

    /** Publishes the transactions last fetched again. */
    suspend fun refreshLocalData()

    /** Fetches the transactions from the backend and publishes them. */
    fun refreshNetworkData(): Flow<Unit>

    /** The pending transaction with this id, as the backend lists it (App2App links name one). */
    fun getTransactionPayload(transactionId: String): Flow<LTTransactionPayloadDataResponse>
}
