/*
 * Runs the transform on the input and emits its result to the receiving collector; an exception
 * from the transform skips the emit.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<TransactionHistoryFilters>.FilterMappingCollector(transform: suspend (TransactionHistoryFilters) -> TransactionHistoryFilters, input: TransactionHistoryFilters) {
    val result = transform(input)
    emit(result)
}
