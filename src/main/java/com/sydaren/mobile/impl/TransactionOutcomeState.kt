package com.sydaren.mobile.impl

/** The outcome row of a history entry: its latest status update, none before the first one. */
data class TransactionOutcomeState(val transactionUpdate: TransactionUpdate? = null) {
    companion object {
        fun initial() = TransactionOutcomeState()
    }
}
