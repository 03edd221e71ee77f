package com.sydaren.mobile.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Iterator driven by a coroutine. hasNext resumes the builder until it yields or finishes, and
 * each yield suspends it again.
 */
private class SequenceIterator<T>
    : SequenceBuilder<T>(), Iterator<T>, Continuation<Unit> {
    /** A state var suggesting what to do on the next request of the [hasNext] or [next] methods. */
    // 0 - no element ready, the computation has to be resumed
    // 1 - the nested iterator is set, its next element has not been checked yet
    // 2 - next is ready, result is in nestedIterator
    // 3 - next is ready, result is in nextValue
    // 4 - computation is done
    // 5 - computation has been resumed; stays set if it failed
    private var state: Int = 0

    /** The value of the next element when a single-value [yield] was called. State 3 */
    private var nextValue: T? = null

    /** The iterator for the next element for [yieldAll] calls. States 1, 2 */
    private var nestedIterator: Iterator<T>? = null

    /** The [Continuation] of the current coroutine that is suspended at yielding a value or finished. */
    private var continuation: Continuation<Unit>? = null

    override suspend fun yield(value: T) {
        nextValue = value
        state = 3

        // Always suspends. The continuation is kept so hasNext can resume from exactly this point.
        return suspendCoroutineUninterceptedOrReturn { c ->
            continuation = c
            COROUTINE_SUSPENDED
        }
    }

    override suspend fun yieldAll(iterator: Iterator<T>) {
        // An empty iterator is skipped without suspending, so state 2 always has at least one
        // element waiting.
        if (!iterator.hasNext()) return
        nestedIterator = iterator
        state = 2

        return suspendCoroutineUninterceptedOrReturn { c ->
            continuation = c
            COROUTINE_SUSPENDED
        }
    }

    /**
     * State 4 reports NoSuchElementException like any exhausted iterator. All other states report
     * IllegalStateException.
     */
    fun createStateException(): Throwable = when (state) {
        4 -> NoSuchElementException()
        5 -> IllegalStateException(dch.aa.b(28559))
        else -> IllegalStateException(dch.aa.b(28558) + state)
    }

    fun nextOrThrow(): T {
        if(!hasNext()) {
            throw NoSuchElementException()
        }
        return next()
    }
    public fun setContinuation(continuation: Continuation<Unit>?) {
        this.continuation = continuation
    }

    public override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                0 -> {}
                1 -> {
                    val nestedLocal = nestedIterator!!
                    if (nestedLocal.hasNext()) {
                        state = 2
                        return true
                    } else {
                        nestedIterator = null
                    }
                }
                2, 3 -> return true
                4 -> return false
                else -> throw createStateException()
            }

            state = 5
            // The continuation is cleared before resuming so it can never be resumed twice. The
            // next yield stores a fresh one.
            val c = continuation!!
            continuation = null
            c.resume(Unit)
        }
    }

    public override fun next(): T {
        when (state) {
            // With nothing ready, hasNext runs first. A finished sequence then throws
            // NoSuchElementException.
            0, 1 -> return nextOrThrow()
            2 -> {
                // Going back to 1 makes hasNext check the nested iterator again before the next
                // element.
                state = 1
                val nestedLocal = nestedIterator!!
                return nestedLocal.next()
            }
            3 -> {
                state = 0
                val result = nextValue
                // Cleared so the iterator keeps no reference to an element it has already
                // returned.
                nextValue = null
                return result as T
            }
            else -> throw createStateException()
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // A failure propagates out of c.resume in hasNext and leaves state at 5.
        result.getOrThrow() // just rethrow the exception immediately, if any
        state = 4
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
