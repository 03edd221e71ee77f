package com.sydaren.mobile.impl

/**
 * Fields are mutated in place, so equals and hashCode reflect the current values.
 */
data class TransactionHistoryDetailState(
    val uiData: TransactionHistoryDetailUiData = TransactionHistoryDetailUiData(),
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: TransactionHistoryDetailEvent? = null,
) : EventChannel<TransactionHistoryDetailEvent> {
    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun postEvent(event: TransactionHistoryDetailEvent) {
        this.event = event
    }

    /**
     * Returns the event and clears it, so each posted event is returned only once until
     * postEvent sets a new one.
     */
    override fun consumeEvent(): TransactionHistoryDetailEvent? {
        val consumed = event
        event = null
        return consumed
    }

    companion object {
        fun createDefault(): TransactionHistoryDetailState {
            return TransactionHistoryDetailState()
        }
    }
}
