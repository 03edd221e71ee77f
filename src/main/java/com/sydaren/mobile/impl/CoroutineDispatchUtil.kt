/*
 * Resumes a DispatchedTask's continuation by one of three routes chosen in dispatchResume: handing
 * it to the delegate's dispatcher, running it on the current thread's event loop, or calling
 * resumeDirect. resumeDirect turns the task's state into a Result and, when undispatched, swaps
 * the continuation's thread context in around the resume and restores it afterwards.
 * resumeOnEventLoop either queues the task on an unconfined loop already running or runs it at
 * once and then drains that loop.
 */
@file:JvmName("CoroutineDispatchUtil")

package com.sydaren.mobile.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher path needs mode other than 4, a DispatchedContinuation delegate and matching
 * cancellability; for example mode 1 with resumeMode 2 qualifies because both are cancellable,
 * while mode 0 with resumeMode 1 goes to resumeDirect with undispatched false.
 */
fun <T> dispatchResume(task: DispatchedTask<T>, mode: Int) {
    val delegate: Continuation<T> = task.delegate
    // mode 4 resumes in place without dispatching
    val undispatched: Boolean = mode == 4
    if (!undispatched && delegate is DispatchedContinuation<*> &&
        (mode.isCancellableMode == task.resumeMode.isCancellableMode)
    ) {
        val dispatcher: CoroutineDispatcher = delegate.dispatcher
        val context: CoroutineContext = delegate.context
        if (dispatcher.safeIsDispatchNeeded(context)) {
            // hand the task over to the dispatcher
            dispatcher.safeDispatch(context, task)
        } else {
            // no dispatch needed: run on this thread's event loop
            resumeOnEventLoop(task)
        }
    } else {
        resumeDirect(task, delegate, undispatched = undispatched)
    }
}

/**
 * Modes 1 and 2 are cancellable; only mode 2 is also reusable.
 */
val Int.isCancellableMode: Boolean get() = this == 1 || this == 2

val Int.isReusableMode: Boolean get() = this == 2

fun <T> resumeDirect(
    task: DispatchedTask<T>,
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    val state: Any? = task.takeState()
    val exception: Throwable? = task.getExceptionalResult(state)
    val result: Result<T> = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(task.getSuccessfulResult(state))
    }
    // The undispatched branch casts the delegate, so it requires a DispatchedContinuation.
    if (undispatched) {
        delegate as DispatchedContinuation<T>
        val continuation: Continuation<T> = delegate.continuation
        val context: CoroutineContext = continuation.context
        val oldValue: Any? = updateThreadContext(context, delegate.countOrElement)
        val undispatchedCompletion: UndispatchedCoroutine<*>? =
            when {
                oldValue !== NO_THREAD_ELEMENTS -> continuation.updateUndispatchedCompletion(
                    context, oldValue
                )
                else -> null
            }
        try {
            continuation.resumeWith(result)
        } finally {
            // Restores the previous context unless an undispatched completion exists and
            // clearThreadContext returns false; being in finally, this also runs when resumeWith
            // throws.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        // direct call to delegate
        delegate.resumeWith(result)
    }
}

fun <T> resumeOnEventLoop(task: DispatchedTask<T>) {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    when {
        // the unconfined loop is already running on this thread: queue the task on it
        eventLoop.isUnconfinedLoopActive -> {
            eventLoop.dispatchUnconfined(task)
        }
        // otherwise run the task here, then drain the queued unconfined tasks
        else -> {
            // The use count is raised before the resume and lowered in finally, so it stays
            // balanced even when the resume or the draining throws; such throwables go to
            // handleFatalException.
            eventLoop.incrementUseCount(unconfined = true)
            try {
                resumeDirect(task, task.delegate, undispatched = true)
                while (eventLoop.processUnconfinedEvent()) { }
            } catch (e: Throwable) {
                task.handleFatalException(e)
            } finally {
                eventLoop.decrementUseCount(unconfined = true)
            }
        }
    }
}
