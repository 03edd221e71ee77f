package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * The transaction calls of the backend: the pending transactions of the device, confirming or
 * rejecting one with the OTP that signs the decision (both answer with the transactions still
 * pending), and the configuration of a service provider.
 */
interface LtTransactionApi {
    suspend fun fetchTransactions(): ApiResult<LTTransactionListResponse, Any>

    suspend fun confirmTransaction(otp: String, transactionId: String): ApiResult<LTTransactionListResponse, Any>

    suspend fun cancelTransaction(otp: String, transactionId: String): ApiResult<LTTransactionListResponse, Any>

    suspend fun fetchSPDetails(spId: String): ApiResult<LTSPConfigurationResponse, Any>
}
