/*
 * Mutable state for the select-device screen: a loading flag, an error, and at most one pending
 * event, which consumeEvent hands out once and then clears.
 */
package com.sydaren.mobile.ui.flowlogin.selectdevice

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep2

@Keep2
data class SelectDeviceState(
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: SelectDeviceEvent? = null,
) : EventChannel<SelectDeviceEvent> {
    /**
     * Returns the current event and sets the field to null, so a second call returns null.
     */
    override fun consumeEvent(): SelectDeviceEvent? = event.also { event = null }

    override fun postEvent(event: SelectDeviceEvent) {
        this.event = event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    companion object {
        fun initial() = SelectDeviceState()
    }
}
