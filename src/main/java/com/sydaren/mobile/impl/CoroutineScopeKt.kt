/*
 * Job and CoroutineContext extensions that each hand their arguments to another helper in a single
 * call and add no logic of their own.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

fun Job.disposeOnCompletion(handle: Cancellable): Cancellable {
    return withJob(handle)
}

fun Job.invokeOnJobCompletion(
    immediate: Boolean,
    holder: JobHolder,
): Cancellable {
    return launchWithMode(immediate, holder)
}

suspend fun Job.joinJob() {
    joinScope()
}

/**
 * Both message and cause default to null and go to cancelScope as given.
 */
fun Job.cancelWithMessage(message: String? = null, cause: Throwable? = null) {
    cancelScope(message, cause)
}

fun Job.ensureJobActive() {
    cancelAll()
}

/**
 * With no argument, parent is null and createSupervisorJob receives that null.
 */
fun createJob(parent: Job? = null): CompletableJob {
    return createSupervisorJob(parent)
}

fun CoroutineContext.isJobActive(): Boolean {
    return isActiveContext()
}

fun CoroutineContext.ensureJobActive() {
    cancelAll()
}

fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    cancelContext(cause)
}


fun CoroutineContext.requireJob(): Job {
    return scopeOf()
}
