package com.sydaren.mobile.impl

/** The outcome row of a history entry: its latest status update, none before the first one, and whether one is still awaited. */
data class TransactionOutcomeState(val transactionUpdate: TransactionUpdate? = null, val isLoading: Boolean = false) {
    companion object {
        fun initial() = TransactionOutcomeState()
    }
}
