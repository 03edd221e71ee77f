/*
 * Maps each list response to one page state. Its details are decoded in order through
 * DetailMapping, and its pagination picks the load-more value.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
import com.sydaren.mobile.impl.TransactionHistoryViewModel.HistoryPageState
import kotlinx.coroutines.flow.FlowCollector

// Inner FlowCollector for LTTransactionHistoryListResponse -> HistoryPageState
internal class PageCollector(
    private val collector: FlowCollector<HistoryPageState>,
    private val viewModel: TransactionHistoryViewModel
) : FlowCollector<LTTransactionHistoryListResponse> {
    override suspend fun emit(value: LTTransactionHistoryListResponse) {
        val mapping = DetailMapping(value.data, viewModel)
        val mappedDetails = mapping.map()
        val pagination = value.pagination
        // For example, currentPage 1 with totalPages 3 gives 2 < 3, so loadMore is 3. currentPage
        // 2 with totalPages 3 gives 3 < 3, which is false, so loadMore is 0.
        val hasMore = pagination.currentPage + 1 < pagination.totalPages
        val loadMore = if (hasMore) 3 else 0
        Pair(loadMore, mappedDetails)
        val pageState = HistoryPageState(loadMore, mappedDetails)
        collector.emit(pageState)
    }
}
