package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Runs [block] in a child scope while holding the lock obtained from [factory].
 */
internal class ScopedBlockLambda(
    private val factory: OwnerLockProvider,
    private val block: suspend CoroutineScope.() -> Any?
) {

    suspend operator fun CoroutineScope.invoke(): Any? {
        // A cancelled caller fails here, before any lock is taken.
        ensureActive()
        val resource = factory.create()
        resource.lock()
        try {
            // coroutineScope returns only after all children of block finish, so the lock covers
            // them too.
            return coroutineScope(block)
        } finally {
            resource.unlock()
        }
    }
}
