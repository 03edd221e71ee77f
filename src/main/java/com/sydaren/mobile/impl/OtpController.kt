package com.sydaren.mobile.impl

/**
 * Runs the OTP generation a screen asks for once the screen is there to see it: an action asked
 * for while no listener is attached waits for the next attach; cancel drops it.
 */
class OtpController(val logger: EventLogger) {
    interface Listener

    fun interface Action {
        fun run()
    }

    private var listener: Listener? = null
    private var pending: Action? = null

    /** Whether the transaction's details are shown (the OTP is not yet). */
    var detailsShown = false

    fun attach(listener: Listener) {
        this.listener = listener
        pending?.let {
            pending = null
            it.run()
        }
    }

    fun detach() {
        listener = null
    }

    fun execute(action: Action) {
        if (listener != null) action.run() else pending = action
    }

    fun cancel() {
        pending = null
    }
}
