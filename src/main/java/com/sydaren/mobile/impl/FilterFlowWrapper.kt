/*
 * Turns a flow of pagination values into a flow of list responses. Each collect wraps the
 * downstream collector in a FilterCollector and collects the upstream through it, so pages are
 * fetched one at a time in upstream order.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper for collecting Pagination and emitting list responses
internal class FilterFlowWrapper(
    private val upstream: Flow<Pagination>,
    private val viewModel: TransactionHistoryViewModel,
    private val filters: TransactionHistoryFilters
) : Flow<LTTransactionHistoryListResponse> {
    override suspend fun collect(collector: FlowCollector<LTTransactionHistoryListResponse>) {
        // Each collect call builds a new wrapper.
        val wrapper = FilterCollector(collector, viewModel, filters)
        upstream.collect(wrapper)
    }
}
