/*
 * Runs block through withFrame, inside the context's BlockExecutorElement executor whenever one is
 * present.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.coroutineContext

suspend fun <T> withScopedSuspend(block: suspend () -> T): T {
    val executor = coroutineContext[BlockExecutorElement.key] ?: return withFrame(block)
    return executor.execute { withFrame(block) }
}
