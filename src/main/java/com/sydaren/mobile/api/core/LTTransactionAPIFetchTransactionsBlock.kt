package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * @param ltTransactionApi [LtTransactionApi] LTTransaction API to use
 */
class LTTransactionAPIFetchTransactionsBlock(
    private val ltTransactionApi: LtTransactionApi,
) {
    /**
     * Fetch the transactions.
     *
     * @return [ApiResult] A wrapper for an API call. The server's response is wrapped in [LTTransactionListResponse].
     */
    suspend operator fun invoke(): ApiResult<LTTransactionListResponse, *> =
        ltTransactionApi.fetchTransactions()
}
