package com.sydaren.mobile.impl

/** What the history detail shows: the transaction's card, once its history entry was received. */
data class TransactionHistoryDetailUiData(private val details: TransactionDetails? = null) {
    fun transactionDetails(): TransactionDetails? = details
}

/** The one-shot events of the history detail: the local session ended, or the detail was cleared. */
sealed class TransactionHistoryDetailEvent : SessionItem() {
    object LocalSession : TransactionHistoryDetailEvent()

    object Clear : TransactionHistoryDetailEvent()
}
