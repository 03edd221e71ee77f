package com.sydaren.mobile.impl

/**
 * equals and hashCode use these mutable fields, so changing one alters the hash of a stored
 * instance.
 */
data class FlowState(
    private var data: FlowData? =null,
    private var flowType: FlowType2? =null,
    private var loading: Boolean = false,
    private var error: FlowError? =null,
    private var event: FlowEvent? = null
) : EventChannel<FlowEvent> {

    companion object {
        fun empty(): FlowState = FlowState()
    }

    fun getData(): FlowData? = data

    fun getFlowType(): FlowType2? = flowType

    fun isLoading(): Boolean = loading

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * The event is not cleared, so repeated calls return the same event.
     */
    override fun consumeEvent(): FlowEvent? = event

    override fun setEvent(event: FlowEvent?) {
        this.event = event
    }

    override fun getError(): FlowError? = error

}
