/*
 * Holds runnables in first-in, first-out order and runs them on whichever thread drains the queue,
 * but only while the queue is resumed or finished. It starts paused, so dispatched work builds up
 * until resume() or finish() drains it, and pause() on an unfinished queue stops the drain before
 * the next runnable. dispatch() decides whether to go through the dispatcher from
 * Providers.typographyDefaults first, and every enqueue then tries a drain.
 */
package com.sydaren.mobile.impl

import java.util.ArrayDeque
import java.util.Queue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class SerialDispatchQueue() {
    var paused = true
        private set

    private var finished = false
    private var draining = false

    private var queue: Queue<Runnable> = ArrayDeque<Runnable>()

    /**
     * Once the queue is finished, runnables run even while it is paused, so finish() releases
     * anything still queued.
     */
    val isDispatchAllowed: Boolean
        get() = finished || !paused

    /**
     * Queues [runnable], going through the dispatcher first when it needs a dispatch
     * for [context] or when the queue may currently run.
     */
    fun dispatch(context: CoroutineContext, runnable: Runnable) {
        val dispatcher: CoroutineDispatcher = Providers.typographyDefaults.immediateDispatcher()
        if (dispatcher.isDispatchNeeded(context) || isDispatchAllowed) {
            dispatcher.dispatch(context) {
                enqueue(runnable)
            }
        } else {
            enqueue(runnable)
        }
    }

    fun drainQueue() {
        // This guard stops re-entry: a runnable that dispatches more work only queues it, and the
        // outer loop runs that work after the current runnable, which keeps the order.
        if (draining) {
            return
        }

        try {
            draining = true
            while (queue.isNotEmpty() && isDispatchAllowed) {
                val runnable = queue.poll()
                runnable?.run()
            }
        } finally {
            draining = false
        }
    }

    private fun enqueue(runnable: Runnable) {
        if (queue.offer(runnable)) {
            drainQueue()
            return
        }
        throw IllegalStateException("cannot enqueue any more runnables")
    }

    fun finish() {
        finished = true
        drainQueue()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        if (!paused) {
            return
        }
        if (finished) {
            throw IllegalStateException(
                    "Cannot resume a finished dispatcher"
            )
        }
        paused = false
        drainQueue()
    }
}
