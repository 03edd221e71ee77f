/*
 * Mutable login screen state that also acts as its single-slot event channel. A new event
 * overwrites any unconsumed one, and consuming an event clears it.
 */
package com.sydaren.mobile.ui.flowlogin.login

import com.sydaren.mobile.impl.BooleanState
import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep

@Keep
data class LoginUiState(
    val uiData: BooleanState? = null,
    @set:JvmName("assignLoading") var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    var event: LoginEvent? = null,
): EventChannel<LoginEvent> {
    /**
     * Returns the pending event and clears the slot, so a second call returns null until postEvent
     * runs again.
     */
    override fun consumeEvent(): LoginEvent? = event.also { event = null }

    override fun postEvent(event: LoginEvent) {
        this.event = event
    }

    /**
     * The error and isLoading setters are renamed through JvmName so they don't clash on the JVM
     * with these setError and setLoading overrides.
     */
    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    companion object {
        fun createDefault(): LoginUiState = LoginUiState()
    }
}
