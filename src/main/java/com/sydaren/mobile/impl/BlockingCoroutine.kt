/*
 * Runs a coroutine to completion on the calling thread. joinBlocking drains the optional event
 * loop, parks between events, and then returns or rethrows the final state. unparkBlockedThread
 * wakes that parked thread from other threads. Both park and unpark go through
 * TimeSources.current() when it is non-null, and through LockSupport otherwise.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoop?
) : AbstractCoroutine2<T>(parentContext, true, true) {

    override val isScopedCoroutine get() = true

    override fun unparkBlockedThread(state: Any?) {
        val thread = blockedThread
        // A call on the blocked thread itself is skipped because that thread is running, not
        // parked, and the loop checks hasCompleted before it parks.
        if (Thread.currentThread() != thread) {
            val timeSource = TimeSources.current()
            if (timeSource != null) timeSource.unpark(thread) else LockSupport.unpark(thread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        TimeSources.current()?.registerTimeLoopThread()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // With no event loop, parkNanos is Long.MAX_VALUE, so the thread parks until
                    // it is unparked or interrupted.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // note: process next even may loose unpark flag, so check if completed before parking
                    if (hasCompleted()) break
                    val timeSource = TimeSources.current()
                    if (timeSource != null) timeSource.parkNanos(this, parkNanos) else LockSupport.parkNanos(this, parkNanos)
                    // cancel the coroutine when the blocked thread was interrupted
                    if (Thread.interrupted()) cancelCoroutine(InterruptedException())
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            TimeSources.current()?.unregisterTimeLoopThread()
        }
        // now return result
        val state = ResultUnwrapper.unbox(currentState())
        // A coroutine that failed rethrows its cause here instead of returning a value.
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }

}
