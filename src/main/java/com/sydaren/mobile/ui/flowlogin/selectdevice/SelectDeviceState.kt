package com.sydaren.mobile.ui.flowlogin.selectdevice

import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep2

/**
 * As a data class, equality compares isLoading, error and event together.
 */
@Keep2
data class SelectDeviceState(
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    override var event: SelectDeviceEvent? = null
) : EventChannel<SelectDeviceEvent> {
    companion object {
        /**
         * Not loading, no error, no event. checkBackupSecret resets to this state.
         */
        fun initial() = SelectDeviceState()
    }
}
