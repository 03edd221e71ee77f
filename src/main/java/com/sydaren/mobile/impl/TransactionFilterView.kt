/*
 * Declares the MVP view contract for a transaction history filter, typed by its filter state, with
 * callbacks for reset, apply, dismiss and item selection.
 */
package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterState

interface TransactionFilterView<STATE: TransactionHistoryFilterState>: MvpView<STATE> {
    fun onReset()

    fun onApply()

    fun onDismiss()

    fun onItemSelected(item: TransactionHistoryFilterItem)
}
