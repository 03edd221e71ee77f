/*
 * Builds a cold flow that runs the given filter transform once per collection and emits exactly
 * one transformed filter set.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FilterMappingBuilder(transform: suspend (TransactionHistoryFilters) -> TransactionHistoryFilters, input: TransactionHistoryFilters): Flow<TransactionHistoryFilters> = flow {
    FilterMappingCollector(transform, input)
}
