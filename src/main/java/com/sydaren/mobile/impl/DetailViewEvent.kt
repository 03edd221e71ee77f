package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.TransactionInfoHistory

/**
 * The detail-screen calls on a view model whose state is S (SecurityViewEvent takes them on
 * TransactionHistoryDetailState). Named apart from the login flow's ViewEvent, a sealed class of
 * step events that holds the short name.
 */
interface DetailViewEvent<S> {
    fun applyState(state: S): S

    fun onTransactionInfoReceived(transactionInfoHistory: TransactionInfoHistory)

    fun clearTransactionInfo()
}
