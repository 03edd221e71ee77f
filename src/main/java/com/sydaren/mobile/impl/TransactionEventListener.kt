package com.sydaren.mobile.impl

/**
 * Only handleEvent must be implemented; every lifecycle callback defaults to doing nothing.
 */
interface TransactionEventListener {
    fun handleEvent(event: DropEvent): Boolean
    fun onEventStarted(event: DropEvent) {
        // do nothing
    }

    fun onEventFinished(event: DropEvent) {
        // do nothing
    }

    fun onEventPaused(event: DropEvent) {
        // do nothing
    }

    fun onEventResumed(event: DropEvent) {
        // do nothing
    }

    fun onEventStopped(event: DropEvent) {
        // do nothing
    }
}
