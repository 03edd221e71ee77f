package com.sydaren.mobile.impl

/**
 * Utility class to run an action in a locked scope.
 *
 * @param block the code to run once locked.
 */
private class ScopedSuspendAction(
        private val lock: ScopeLock,
        private val block: suspend () -> Unit
) {

    /**
     * This will acquire the underlying [ScopeLock] instance, run the given action,
     * and unlock the [ScopeLock] instance once the action finishes.
     * Nothing runs when the lock is already done.
     */
    suspend fun run() {
        this.lock.acquire()
        if (this.lock.isDone()) {
            this.lock.release()
            return
        }
        try {
            this.block()
        } finally {
            this.lock.release()
        }
    }

}
