/*
 * Hands the stored filters to the view model's applyFilters. The collector parameter is unused, so
 * nothing is emitted into it.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector

// Action class for applying filters to view model
internal class FilterApplyAction(
    private val viewModel: TransactionHistoryViewModel,
    private val filters: TransactionHistoryFilters
) {
    suspend fun invoke(collector: FlowCollector<TransactionHistoryFilters>) {
        viewModel.applyFilters(filters)
    }
}
