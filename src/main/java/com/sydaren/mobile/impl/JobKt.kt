package com.sydaren.mobile.impl

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

@Suppress("FunctionName")
public fun createJob(parent: Job? = null): CompletableJob = SupervisorJobImpl(parent)

/**
 * Cancels the job with the given [message] and an optional [cause].
 */
fun Job.cancelWithMessage(message: String, cause: Throwable? = null) = cancel(cancellationException(message, cause))

/**
 * Cancels the [Job] of this context, if there is one.
 */
public fun CoroutineContext.cancelContextJob(cause: CancellationException? = null) {
    // A context with no Job is left untouched.
    this[Job]?.cancel(cause)
}

/**
 * Cancels the job and suspends until it has completed.
 */
public suspend fun Job.joinJob() {
    // Cancel comes first; join alone would wait for the job to finish on its own.
    cancel()
    join()
}

/**
 * Disposes the given [handle] when this job completes.
 */
public fun Job.disposeOnCompletion(handle: Cancellable): Cancellable =
    invokeOnJobCompletion(handler = DisposeHandler(handle))

/**
 * Ensures that current job is [active][Job.isActive].
 * If the job is no longer active, throws [CancellationException]
 * with the cause provided by [Job.getCancellationException].
 */
public fun Job.ensureJobActive(): Unit = if (!isActive) throw getCancellationException() else Unit

/**
 * Ensures that the [Job] in this context, if there is one, is [active][Job.isActive].
 *
 * @throws [CancellationException] if the job is no longer active.
 */
public fun CoroutineContext.ensureContextActive() {
    // With no Job in the context, nothing is checked and nothing throws.
    this[Job]?.ensureJobActive()
}

/**
 * Returns the [Job] of this context.
 * @throws [IllegalStateException] if the context does not have job in it.
 */
public fun CoroutineContext.requireJob(): Job = this[Job] ?: error(dch.aa.b(30525) + this)

/**
 * Installs [handler] on this job, directly when this is a [JobImpl].
 */
fun Job.invokeOnJobCompletion(invokeImmediately: Boolean = true, handler: JobHolder): Cancellable =
    if (this is JobImpl) {
        // A JobImpl takes the handler directly, without wrapping it.
        invokeOnCompletion(invokeImmediately, handler)
    } else {
        // Other Job types get onCancelled as a plain callback, and hasPendingWork decides the
        // first flag.
        invokeOnCompletion(handler.hasPendingWork(), invokeImmediately, handler::onCancelled)
    }

/**
 * Checks whether the [Job] of this context is still [active][Job.isActive].
 * This property always returns true if there is no [Job] in the context.
 */
public val CoroutineContext.isContextActive: Boolean get() = this[Job]?.isActive ?: true
