/*
 * Wraps a Future as a Cancellable whose cancel never interrupts a task already running.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.Future

private class FutureCancellable(private val future: Future<*>) : Cancellable {

    override fun cancel() {
        future.cancel(/* mayInterruptIfRunning = */ false)
    }

    override fun toString(): String = dch.aa.b(39284) + future + "]"
}
