package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse

/**
 * The transaction history of the device as the backend keeps it: one page of it, sorted by date
 * and narrowed by [filters], and the filters the history offers (its statuses and service
 * providers).
 */
interface TransactionHistoryApi {
    suspend fun fetchTransactionHistory(
        pagination: PagingParams,
        ascending: Boolean,
        filters: LTTransactionHistoryListRequest?,
    ): ApiResult<LTTransactionHistoryListResponse, Any>

    suspend fun fetchAvailableFilters(): ApiResult<LTTransactionHistoryAvailableFilterResponse, Any>
}
