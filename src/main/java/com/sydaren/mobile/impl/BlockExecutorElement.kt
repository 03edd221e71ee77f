/*
 * Defines a coroutine context element that runs a given block when asked.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext

internal interface BlockExecutorElement : CoroutineContext.Element {
    /**
     * Every implementation shares the companion key, so a context holds at most one such element.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key2

    suspend fun execute(block: Consumer3<*, *>): Any?

    companion object Key2 : CoroutineContext.Key<BlockExecutorElement>

    class Placeholder
}
