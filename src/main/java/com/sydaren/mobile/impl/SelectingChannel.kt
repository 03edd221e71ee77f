/*
 * Channel that calls start() before each send and offer, and after close. Select registration goes
 * through doSelect. doSelect first runs cancelContinuation, which starts the stored continuation
 * intercepted, and then runs the parent clause's registration function.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.Continuation

private class SelectingChannel<E> : BaseChannel<E>() {
  /**
   * Must be assigned before any select registers, because cancelContinuation reads it and an unset
   * lateinit throws.
   */
  lateinit var continuation: Continuation<*>

  override suspend fun send(element: E) {
    start()
    super.send(element)
  }

  override fun offer(element: E): Any? {
    start()
    return super.offer(element)
  }

  fun doSelect(select: SelectInstance<*>, element: Any?) {
    cancelContinuation()
    super.onSelectClause().regFunc.invoke(this, select, element)
  }

  override fun cancelContinuation() {
    startIntercepted(
      continuation,
      this
    )
  }

  /**
   * Keeps the parent's result processing but swaps in doSelect as the registration step.
   */
  override fun onSelectClause(): SelectClause2<ChannelResult<E>> {

    return SelectClauseImpl(
      clauseObject = this,

      regFunc = SelectingChannel<*>::doSelect as (Any, SelectInstance<*>, Any?) -> Unit,
      processResFunc = super.onSelectClause().processResFunc
    )
  }

  override fun close(cause: Throwable?): Boolean {
    // Closes first, so the close result is captured before start runs.
    val res = super.close(cause)
    start()
    return res
  }
}
