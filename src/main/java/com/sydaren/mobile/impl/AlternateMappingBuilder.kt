/*
 * Wraps a suspend transform of a filter set in a cold flow, so each collection runs the transform
 * once and emits one result.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun AlternateMappingBuilder(transform: suspend (TransactionHistoryFilters) -> TransactionHistoryFilters, input: TransactionHistoryFilters): Flow<TransactionHistoryFilters> = flow {
    AlternateMappingCollector(transform, input)
}
