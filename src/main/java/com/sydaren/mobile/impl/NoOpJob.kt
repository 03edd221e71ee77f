/*
 * A shared handle with no parent: dispose does nothing, and child cancellation is never accepted.
 */
package com.sydaren.mobile.impl

@Keep
object NoOpJob : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() = Unit
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = StringTable.StringLookup.get(10860)
}
