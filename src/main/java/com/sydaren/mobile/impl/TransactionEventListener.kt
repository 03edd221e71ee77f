package com.sydaren.mobile.impl

/**
 * Only handleEvent must be implemented; every lifecycle callback defaults to doing nothing.
 */
interface TransactionEventListener {
    fun handleEvent(event: TransactionEvent): Boolean
    fun onEventStarted(event: TransactionEvent) {
        // do nothing
    }

    fun onEventFinished(event: TransactionEvent) {
        // do nothing
    }

    fun onEventPaused(event: TransactionEvent) {
        // do nothing
    }

    fun onEventResumed(event: TransactionEvent) {
        // do nothing
    }

    fun onEventStopped(event: TransactionEvent) {
        // do nothing
    }
}
