package com.sydaren.mobile.ui.flowlogin.login

import com.sydaren.mobile.impl.BooleanState
import com.sydaren.mobile.impl.EventChannel
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep

/**
 * The state fields are var, so a copy made with copy() does not stay in step with later in-place
 * changes to the original.
 */
@Keep
data class LoginUiState(
    val uiData: BooleanState? = null,
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    override var event: LoginEvent? = null,
): EventChannel<LoginEvent> {
    companion object {
        /**
         * No data, not loading, no error and no pending event.
         */
        fun createDefault(): LoginUiState = LoginUiState()
    }
}
