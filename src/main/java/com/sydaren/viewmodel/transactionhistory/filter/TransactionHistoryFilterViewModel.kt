package com.sydaren.viewmodel.transactionhistory.filter

import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.AppBlockedHost
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.TransactionFilterView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TransactionHistoryFilterViewModel(
    private val localSessionHandler: AppBlockedHost
) : BaseViewModel<TransactionHistoryFilterState>(TransactionHistoryFilterState.createDefault()), TransactionFilterView {

    var filters: TransactionHistoryFilters = TransactionHistoryFilters()

    init {
        // Every event from the host's uiEvents calls onApply; collection stops when viewModelScope
        // is cancelled.
        viewModelScope.launch {
            localSessionHandler.uiEvents.collect {
                this@TransactionHistoryFilterViewModel.onApply()
            }
        }
    }

    override fun resetState(state: TransactionHistoryFilterState): TransactionHistoryFilterState {
        return state.copy()
    }

    fun applyInitialFilters(intialFilters: TransactionHistoryFilters) {
        filters = intialFilters
        // uiData gets a separate copy, not the same instance held in filters.
        mutableState.update { it.copy(uiData = intialFilters.copy()) }
    }

    override fun onApply() {
        mutableState.update { it.copy(event = FilterAction.Dismiss) }
    }

    override fun onDismiss() {
        val filters = TransactionHistoryFilters.from(state.value.uiData)
        mutableState.update { it.copy(event = FilterAction.Confirm(filters)) }
    }

    override fun onReset() {
        mutableState.update {
            it.copy(
                event = FilterAction.Confirm(it.uiData)
            )
        }
    }

    override fun onItemSelected(item: TransactionHistoryFilterItem) {
        // Only Sorting items change state; every other item type is ignored.
        when (item) {
            is TransactionHistoryFilterItem.Sorting -> {
                // Ascending when direction and selection agree: selecting the ascending item or
                // deselecting the descending one both give true.
                val sortAscending =
                    (item.isAscending && item.isSelected) || (!item.isAscending && !item.isSelected)
                mutableState.update { it.copy(uiData = it.uiData.copy(sortAscending = sortAscending)) }
            }
            else -> {}
        }
    }
}
