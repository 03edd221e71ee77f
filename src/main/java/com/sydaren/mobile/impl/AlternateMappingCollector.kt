/*
 * Applies the transform to the input and emits its result once to the receiving collector; if the
 * transform throws, nothing is emitted.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<TransactionHistoryFilters>.AlternateMappingCollector(transform: suspend (TransactionHistoryFilters) -> TransactionHistoryFilters, input: TransactionHistoryFilters) {
    val result = transform(input)
    emit(result)
}
