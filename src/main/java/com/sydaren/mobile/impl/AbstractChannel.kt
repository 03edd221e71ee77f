package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext

/**
 * Subclasses implement the hooks. The function-typed properties below expose them as references
 * that take the channel as their first argument, so one value serves every instance.
 */
internal abstract class AbstractChannel<E> {

    /** Handles an element that could not be delivered because the waiting side was cancelled. */
    protected abstract fun onElementCancelled(cause: Throwable, element: E, context: CoroutineContext)

    /** Handles a receive result that could not be delivered because the receiver was cancelled. */
    protected abstract fun onResultCancelled(cause: Throwable, result: ReceiveResult<E>, context: CoroutineContext)

    protected abstract fun registerReceive(select: SelectSession<*>, ignoredParam: Any?)

    protected abstract fun processReceive(ignoredParam: Any?, selectResult: Any?): Any?

    protected abstract fun processReceiveWithResult(ignoredParam: Any?, selectResult: Any?): Any?

    abstract fun registerSend(select: SelectSession<*>, element: Any?)

    protected abstract fun processSend(ignoredParam: Any?, selectResult: Any?): Any?

    // Cancellation handlers bound to this channel.
    val elementCancellationHandler: (Throwable, E, CoroutineContext) -> Unit
        get() = ::onElementCancelled

    /**
     * Each read returns a new reference bound to this instance.
     */
    val resultCancellationHandler: (Throwable, ReceiveResult<E>, CoroutineContext) -> Unit
        get() = ::onResultCancelled

    // Registration and result processing functions handed to the select clauses.
    protected val receiveRegistration: (AbstractChannel<*>, SelectSession<*>, Any?) -> Unit =
        AbstractChannel<*>::registerReceive

    protected val receiveProcessing: (AbstractChannel<*>, Any?, Any?) -> Any? =
        AbstractChannel<*>::processReceive

    /**
     * Receiving with a result registers the same way as a plain receive. Only the processing step
     * differs.
     */
    protected val receiveWithResultRegistration: (AbstractChannel<*>, SelectSession<*>, Any?) -> Unit =
        AbstractChannel<*>::registerReceive

    protected val receiveWithResultProcessing: (AbstractChannel<*>, Any?, Any?) -> Any? =
        AbstractChannel<*>::processReceiveWithResult

    protected val sendRegistration: (AbstractChannel<*>, SelectSession<*>, Any?) -> Unit =
        AbstractChannel<*>::registerSend

    protected val sendProcessing: (AbstractChannel<*>, Any?, Any?) -> Any? =
        AbstractChannel<*>::processSend
}
