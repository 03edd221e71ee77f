/*
 * Replaces the status section of the filters with the response's statuses, parsed into known
 * values, wrapped as filter items and sorted.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem.Status
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters

/**
 * Statuses that parseStatus maps to null are dropped, and a null status list gives an empty
 * section; duplicates are kept.
 */
fun StatusFilterApplier(filters: TransactionHistoryFilters, response: LTTransactionHistoryAvailableFilterResponse): TransactionHistoryFilters = filters.copy(
    statusItems = response.statuses?.mapNotNull(LTEnumTransactionStatus.Companion::parseStatus)
        ?.map(::Status)
        ?.sortedWith(StatusComparator)
        .orEmpty()
)
