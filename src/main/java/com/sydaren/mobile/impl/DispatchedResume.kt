/*
 * Runnable that, when run, calls continuation.M with the dispatcher and Unit.
 */
package com.sydaren.mobile.impl

internal class DispatchedResume(
    val dispatcher: BackgroundDispatcher,
    val continuation: ResumableContinuation,
) : Runnable {
    override fun run() {
        continuation.M(dispatcher, Unit)
    }
}
