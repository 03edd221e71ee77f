/*
 * Makes one API call for each pagination value, using the stored filters' sort order and request.
 * It passes the successful list response downstream.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector

// Inner FlowCollector for Pagination -> LTTransactionHistoryListResponse
internal class FilterCollector(
    private val collector: FlowCollector<LTTransactionHistoryListResponse>,
    private val viewModel: TransactionHistoryViewModel,
    private val filters: TransactionHistoryFilters
) : FlowCollector<Pagination> {
    override suspend fun emit(value: Pagination) {
        val apiResult = viewModel.transactionHistoryApi.fetchTransactionHistory(
            value,
            filters.isSortAscending,
            filters.toRequest()
        )
        // Any non-success result is thrown as LtApiResponseException, which ends the collection of
        // the upstream flow.
        if (apiResult !is ApiResult.Success<*>) {
            throw LtApiResponseException(apiResult)
        }
        // The cast assumes the success payload is a list response; any other type fails the cast.
        val result = apiResult.value as LTTransactionHistoryListResponse
        collector.emit(result)
    }
}
