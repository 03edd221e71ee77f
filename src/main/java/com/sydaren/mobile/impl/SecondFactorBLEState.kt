/*
 * Holds a second-factor screen's mutable state: UI data, a loading flag, errors and one pending
 * event. consumeEvent returns the pending event and clears it, so each posted event is read only
 * once. A postEvent made before consumption replaces the unread event.
 */
package com.sydaren.mobile.impl

data class SecondFactorBLEState(
    var uiData: SecondFactorUiData = SecondFactorUiData.Default,
    @set:JvmName("assignLoading") override var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var bleError: BleErrorInfo? = null,
    override var event: SecondFactorEvent? = null
) : SecondFactorUiStateBle<SecondFactorEvent> {

    companion object {
        fun empty(): SecondFactorBLEState = SecondFactorBLEState()
    }

    override fun consumeEvent(): SecondFactorEvent? = event.also { event = null }

    override fun postEvent(event: SecondFactorEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }
}
