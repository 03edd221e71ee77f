/*
 * Drives the transaction history filter screen through a state flow of
 * TransactionHistoryFilterState: each user action copies the state with new data or a pending
 * FilterAction event for the screen to consume, and events from the session handler also post the
 * Dismiss event.
 */
package com.sydaren.viewmodel.transactionhistory.filter

import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.AppBlockedHost
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.TransactionFilterView
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TransactionHistoryFilterViewModel(
    private val localSessionHandler: AppBlockedHost
) : BaseViewModel<TransactionHistoryFilterState>(TransactionHistoryFilterState.createDefault()), TransactionFilterView<TransactionHistoryFilterState> {
    override val uiState: StateFlow<TransactionHistoryFilterState> get() = state


    var filters: TransactionHistoryFilters = TransactionHistoryFilters()

    init {
        // Runs for the view model's lifetime; every event from uiEvents is treated like an apply
        // and posts Dismiss.
        viewModelScope.launch {
            localSessionHandler.uiEvents.collect {
                this@TransactionHistoryFilterViewModel.onApply()
            }
        }
    }

    override fun reduce(state: TransactionHistoryFilterState): TransactionHistoryFilterState {
        return state.copy()
    }

    fun applyInitialFilters(intialFilters: TransactionHistoryFilters) {
        filters = intialFilters
        state.update { it.copy(uiData = intialFilters.copy()) }
    }

    override fun onApply() {
        state.update { it.copy(event = FilterAction.Dismiss) }
    }

    override fun onDismiss() {
        // The current data is duplicated before it is sent in Confirm, unlike onReset, which
        // passes the state's own uiData.
        val filters = TransactionHistoryFilters.duplicate(state.value.uiData)
        state.update { it.copy(event = FilterAction.Confirm(filters)) }
    }

    override fun onReset() {
        state.update {
            it.copy(
                event = FilterAction.Confirm(it.uiData)
            )
        }
    }

    override fun onItemSelected(item: TransactionHistoryFilterItem) {
        when (item) {
            is TransactionHistoryFilterItem.Sorting -> {
                // True for a selected ascending option or a deselected descending one, so
                // deselecting the descending option sorts ascending.
                val sortAscending =
                    (item.isAscending && item.selected) || (!item.isAscending && !item.selected)
                state.update { it.copy(uiData = it.uiData.copy(isSortAscending = sortAscending)) }
            }
            else -> {}
        }
    }
}
