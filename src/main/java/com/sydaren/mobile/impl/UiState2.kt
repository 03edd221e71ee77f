package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The phase a login-flow form shows ([stateId]) and whether it is shown for the first time
 * ([initial], so the change is not animated). The form layouts follow it through their bindings.
 */
data class UiState2(val stateId: Int, val initial: Boolean) {
    companion object {
        @JvmStatic
        fun createStateFlow(): MutableStateFlow<UiState2> = MutableStateFlow(UiState2(0, true))
    }
}
