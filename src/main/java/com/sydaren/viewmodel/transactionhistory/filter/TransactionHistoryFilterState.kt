/*
 * Filter screen state holding its data, a loading flag, an error and one pending event, all kept
 * in its own var fields.
 */
package com.sydaren.viewmodel.transactionhistory.filter

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError

data class TransactionHistoryFilterState(
    val uiData: TransactionHistoryFilters = TransactionHistoryFilters(),
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: FilterAction? = null,
) : EventChannel<FilterAction> {
  /**
   * Returns the pending event and clears it so it is handled only once; posting again before that
   * overwrites it.
   */
  override fun consumeEvent(): FilterAction? = event.also { event = null }

  override fun postEvent(event: FilterAction) {
    this.event = event
  }

  override fun setError(error: FlowError?) {
    this.error = error
  }

  override fun setLoading(isLoading: Boolean) {
    this.isLoading = isLoading
  }


  companion object {
    fun createDefault(): TransactionHistoryFilterState = TransactionHistoryFilterState()
  }
}
