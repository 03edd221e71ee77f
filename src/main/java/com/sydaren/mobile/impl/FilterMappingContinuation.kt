package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Maps a filter response to a flow of filters and emits all of it into the collector
internal class FilterMappingContinuation(
    private val viewModel: TransactionHistoryViewModel
) {
    suspend fun invoke(
        collector: FlowCollector<TransactionHistoryFilters>,
        response: LTTransactionHistoryAvailableFilterResponse
    ): Unit {
        // emitAll suspends until the mapped flow completes, so invoke returns only after every
        // mapped filter has been emitted.
        val mapped = viewModel.buildFilterFlow(response)
        collector.emitAll(mapped)
    }
}
