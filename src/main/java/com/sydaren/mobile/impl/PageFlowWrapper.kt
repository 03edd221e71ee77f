/*
 * Turns a flow of list responses into a flow of page states by collecting the upstream through a
 * PageCollector. Each response yields one page state, in upstream order.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
import com.sydaren.mobile.impl.TransactionHistoryViewModel.HistoryPageState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper for collecting LTTransactionHistoryListResponse and emitting HistoryPageState
internal class PageFlowWrapper(
    private val upstream: Flow<LTTransactionHistoryListResponse>,
    private val viewModel: TransactionHistoryViewModel
) : Flow<HistoryPageState> {
    override suspend fun collect(collector: FlowCollector<HistoryPageState>) {
        val wrapper = PageCollector(collector, viewModel)
        // Suspends until the upstream completes, and any upstream exception reaches the caller.
        upstream.collect(wrapper)
    }
}
