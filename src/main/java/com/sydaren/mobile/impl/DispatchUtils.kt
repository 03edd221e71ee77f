/*
 * Resumes continuations through their dispatcher or in place on the current thread's event loop,
 * and rethrows dispatcher failures as DispatchException. resumeCancellable and runUnconfinedLoop
 * follow one pattern: if an unconfined loop is already active on this thread, the continuation is
 * queued on it; otherwise the call runs the work itself, then drains the queued unconfined events.
 * The use count is raised before that work and lowered in finally, so it stays balanced even when
 * the work throws.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DispatchException

internal val undefinedMarker = SymbolWrapper(StringTable.StringLookup.decode(24738))

@JvmField
internal val reusableClaimedMarker = SymbolWrapper(StringTable.StringLookup.decode(24739))

internal fun <T> Continuation<T>.resumeCancellable(result: Result<T>) {
    if (this is DispatchedContinuation) {
        val state = result.toState()
        // State and resumeMode are stored on the continuation before dispatch, since the
        // dispatched run reads them later.
        if (dispatcher.isDispatchNeededSafely(context)) {
            _state = state
            resumeMode = 1
            dispatcher.dispatchSafely(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // Queuing onto the active loop, instead of resuming here, keeps nested resumes from
            // running deeper in the current stack.
            if (eventLoop.isUnconfinedLoopActive) {
                _state = state
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                eventLoop.incrementUseCount(unconfined = true)
                try {
                    val job = context[Job]
                    // An inactive job turns the resume into a failure with the job's cancellation
                    // cause, and the supplied result is dropped.
                    if (job != null && !job.isActive) {
                        val cause: CancellationException = job.getCancellationException()
                        cancelCompletedResult(state, cause)
                        resumeWith(Result.failure(cause))
                    } else {
                        val delegate = continuation
                        val delegateContext = delegate.context
                        // The delegate's thread context is installed only for this resume; it is
                        // restored in finally unless the undispatched completion reports that it
                        // must not be cleared yet.
                        val oldValue = updateThreadContext(delegateContext, countOrElement)
                        val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                            delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                restoreThreadContext(delegateContext, oldValue)
                            }
                        }
                    }
                    // Drains every unconfined task queued while the resume ran, before the use
                    // count is released.
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    handleFatalException(e)
                } finally {
                    eventLoop.decrementUseCount(unconfined = true)
                }
            }
        }
        return
    }
    // Continuations that are not DispatchedContinuation are resumed directly, with no job check.
    resumeWith(result)
}

/**
 * Any throwable from the dispatcher is rethrown as DispatchException carrying this dispatcher and
 * the context.
 */
internal fun CoroutineDispatcher.dispatchSafely(context: CoroutineContext, block: Runnable) {
    try {
        dispatch(context, block)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}

/**
 * Wraps failures of the isDispatchNeeded query the same way as dispatchSafely.
 */
internal fun CoroutineDispatcher.isDispatchNeededSafely(context: CoroutineContext): Boolean {
    return try {
        isDispatchNeeded(context)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}

internal fun DispatchedContinuation<Unit>.runUnconfinedLoop(): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    return when {
        // Returns false with an empty queue: nothing runs. True means only that the continuation
        // was queued on the active loop.
        eventLoop.isUnconfinedQueueEmpty -> false
        eventLoop.isUnconfinedLoopActive -> {
            this._state = Unit
            this.resumeMode = 1
            eventLoop.dispatchUnconfined(this)
            true
        }

        else -> {
            eventLoop.incrementUseCount(unconfined = true)
            try {
                run()
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (e: Throwable) {
                handleFatalException(e)
            } finally {
                eventLoop.decrementUseCount(unconfined = true)
            }
            // return false - resumed in-place without dispatch
            false
        }
    }
}
