package com.sydaren.mobile.impl

/** What the PIN screens show: the activation [phase] of the step and whether work is running. */
data class PinStateHolder(val phase: Int, val isLoading: Boolean) {
    companion object {
        fun initialState() = PinStateHolder(phase = 0, isLoading = false)
    }
}
