package com.sydaren.mobile.impl

/**
 * Holds the [Thread] it was created with and reports it as its thread.
 */
class ThreadElement(val threadId: Thread) : ThreadOwner() {
    /**
     * Always returns the constructor thread, never the calling thread.
     */
    override fun thread(): Thread = threadId
}
