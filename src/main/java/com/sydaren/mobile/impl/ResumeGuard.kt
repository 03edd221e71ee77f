package com.sydaren.mobile.impl

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/*
 * Concrete CompletedExceptionally handler that records whether the continuation has been resumed.
 */
class ResumeGuard(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    cause
        ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {
    // Field name is looked up reflectively by the updater below.
    @Volatile
    private var `_resumed$volatile` = 0

    /**
     * Succeeds only for the first caller; every later call returns false because the field is
     * already 1.
     */
    fun markResumed(): Boolean {
        return resumedUpdater.compareAndSet(this, 0, 1)
    }

    companion object {
        /**
         * A static field, so the updater is created once for the class, not per instance.
         */
        @JvmField
        val resumedUpdater: AtomicIntegerFieldUpdater<ResumeGuard> =
            AtomicIntegerFieldUpdater.newUpdater(ResumeGuard::class.java, StringTable.StringDecoder.decode(39281))
    }
}
