/*
 * Builds the base filter set from the available-filter response, carrying over the oldest
 * transaction date, recording start date and history flag, and emits it once.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<TransactionHistoryFilters>.ResponseFilterFlow(response: LTTransactionHistoryAvailableFilterResponse) {
    // A missing oldest date stays null, while the recording start date is always converted.
    val result = TransactionHistoryFilters(oldestTransactionDate = response.oldestTransactionDate?.toDate(),
        recordingStartDate = response.recordingStartDate.toDate(),
        historyExist = response.historyExist)
    emit(result)
}
