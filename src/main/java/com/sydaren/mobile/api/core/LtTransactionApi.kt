package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

/** The pending transactions of an activated device: list, confirm, cancel, and the service provider's details. */
interface LtTransactionApi {
    suspend fun confirmTransaction(otp: String, transactionId: String): ApiResult<LTTransactionListResponse, *>

    suspend fun fetchSPDetails(spId: String): ApiResult<LTSPConfigurationResponse, *>

    suspend fun cancelTransaction(otp: String, transactionId: String): ApiResult<LTTransactionListResponse, *>

    suspend fun fetchTransactions(): ApiResult<LTTransactionListResponse, *>
}
