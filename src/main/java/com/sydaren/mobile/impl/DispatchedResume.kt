/*
 * Runnable that, when run, calls the wrapped continuation's M with its dispatcher and Unit.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineDispatcher

internal class DispatchedResume(
    val dispatcher: CoroutineDispatcher,
    val continuation: ResumableContinuation,
) : Runnable {
    override fun run() {
        continuation.M(dispatcher, Unit)
    }
}
