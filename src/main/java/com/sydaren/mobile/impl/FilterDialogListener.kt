package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters

/** Told what the history's filter dialog ends with: the filters confirmed, or a dismissal. */
interface FilterDialogListener {
    fun onFilterConfirmed(dialog: Fragment, filters: TransactionHistoryFilters)

    fun onFilterDismissed(dialog: Fragment)
}
