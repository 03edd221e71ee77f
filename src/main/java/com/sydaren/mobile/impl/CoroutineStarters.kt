/*
 * Starts coroutines from a scope and moves a suspended caller into another context. Both starters
 * merge the given context with the scope's, pick a lazy or eager coroutine by start mode, then
 * call start with that coroutine as both receiver and completion. withContextSuspend picks one of
 * three paths by comparing the merged context with the caller's.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: StartMode = StartMode.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): SuspendSource {
    val newContext = scope.newCoroutineContext(context)
    // Only lazy modes pass the block to the coroutine's constructor; eager ones receive it through
    // start alone.
    val coroutine = if (start.isLazy)
        LazyCoroutine(newContext, block) else
        AbstractCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

internal fun <T> startDeferred(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: StartMode = StartMode.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = scope.newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyDeferred(newContext, block) else
        DeferredImpl<T>(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

internal suspend fun <T> withContextSuspend(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
    val oldContext = uCont.context

    val newContext = oldContext.mergeContext(context)
    ensureActive(newContext)
    // FAST PATH #1 -- new context is the same as the old one
    if (newContext === oldContext) {
        val coroutine = ScopedCoroutine<T>(newContext, uCont)
        return@sc coroutine.runUndispatched(coroutine, block)
    }
    // FAST PATH #2 -- the new dispatcher is the same as the old one
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        val coroutine = ThreadContextCoroutine(newContext, uCont)
        // There are changes in the context, so this thread needs to be updated
        val threadContext = coroutine.context
        // The thread context is set before the block and restored in finally, so it is put back
        // whether the block returns, suspends or throws.
        val oldValue = updateThreadContext(threadContext, null)
        try {
            return@sc coroutine.runUndispatched(coroutine, block)
        } finally {
            restoreThreadContext(threadContext, oldValue)
        }
    }
    // SLOW PATH -- use new dispatcher
    val coroutine = SuspendedCoroutine<T>(newContext, uCont)
    block.startSuspended(coroutine, coroutine)
    coroutine.awaitResult()
}
