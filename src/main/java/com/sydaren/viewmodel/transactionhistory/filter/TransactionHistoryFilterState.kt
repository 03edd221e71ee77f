package com.sydaren.viewmodel.transactionhistory.filter

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError

internal data class TransactionHistoryFilterState(
    val uiData: TransactionHistoryFilters = TransactionHistoryFilters(),
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    override var event: FilterAction? = null,
) : EventChannel<FilterAction> {

  companion object {
    /**
     * Default state: empty filters, not loading, no error and no pending event.
     */
    fun createDefault(): TransactionHistoryFilterState = TransactionHistoryFilterState()
  }
}
