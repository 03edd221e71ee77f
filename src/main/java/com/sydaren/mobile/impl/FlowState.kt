/*
 * A mutable holder of flow data, type, loading flag, error and one pending event. Because it is a
 * data class, equality and hashCode include every private var, so any setter call changes how the
 * state compares.
 */
package com.sydaren.mobile.impl

data class FlowState(
    private var data: FlowData? =null,
    private var flowType: FlowType? =null,
    private var loading: Boolean = false,
    private var flowError: FlowError? =null,
    private var event: FlowEvent? = null
) : EventChannel<FlowEvent> {

    companion object {
        fun empty(): FlowState = FlowState()
    }

    fun getData(): FlowData? = data

    fun getFlowType(): FlowType? = flowType

    fun isLoading(): Boolean = loading

    override fun setError(error: FlowError?) {
        this.flowError = error
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * The event is handed out once: it is cleared when taken.
     */
    override fun consumeEvent(): FlowEvent? = event.also { event = null }

    /**
     * Overwrites any event not yet consumed, so only the latest one is kept.
     */
    override fun postEvent(event: FlowEvent) {
        this.event = event
    }

    override val error: FlowError? get() = flowError

}
