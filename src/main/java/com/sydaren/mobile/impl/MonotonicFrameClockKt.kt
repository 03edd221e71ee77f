package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Accessor for the [MonotonicFrameClock] in a [CoroutineContext], requiring that the element be
 * present.
 *
 * @throws IllegalStateException if no [MonotonicFrameClock] is present in the given context.
 */
val CoroutineContext.monotonicFrameClock: MonotonicFrameClock
    get() {
        // Fails at once when the context has no frame clock, so callers never see null.
        val clock = this[MonotonicFrameClock.Key] ?: throw IllegalStateException(dch.aa.b(49092))
        return clock
    }

/**
 * Hands [onFrame], wrapped in a [FrameCallbackAdapter], to the [MonotonicFrameClock] of the
 * current context.
 */
suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
    // Unlike withFrame, onFrame is wrapped in a FrameCallbackAdapter before it reaches awaitFrame.
    return coroutineContext.monotonicFrameClock.awaitFrame(FrameCallbackAdapter(onFrame))
}

/**
 * Hands [onFrame] to the [MonotonicFrameClock] of the current context.
 */
suspend fun <R> withFrame(onFrame: (Long) -> R): R {
    // Passes onFrame to awaitFrame unchanged.
    return coroutineContext.monotonicFrameClock.awaitFrame(onFrame)
}
