/*
 * Collects elements offered by any caller in a channel and hands them in batches to process from
 * one coroutine launched by start. drain moves every element ready at once into a shared deque and
 * passes that deque itself to process, so process can remove what it handled. If draining throws,
 * or the job is already cancelled when launched, handleClose closes the channel and reports what
 * is left through onUnprocessedElements.
 */
package com.sydaren.mobile.impl

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class Batcher<T>(
    private val capacity: Int = Channel.UNLIMITED,
    private val onUnprocessedElements: (List<T>) -> Unit = {},
    private val process: suspend (List<T>) -> Unit
) {
    // Set by start; a second start call throws.
    private val mutex = atomic(false)
    private val channel = Channel<T>(capacity, onUndeliveredElement = { buffer.add(it) })
    private val buffer = ArrayDeque<T>()

    // True only if the element was queued; false once the channel is closed or, with a bounded
    // capacity, full.
    fun contains(element: T): Boolean = channel.trySend(element).isSuccess

    private suspend fun drain() {
        var drained = true
        var bufferSize = 0

        try {
            while (true) {
                if (drained) {
                    buffer.add(channel.receive())
                } else if (bufferSize == buffer.size) {
                    drained = true
                    continue
                }
                drained = false
                if (buffer.isEmpty()) {
                    drained = true
                    continue
                }
                while (true) {
                    val result = channel.tryReceive()
                    if (result.isSuccess) {
                        buffer.add(result.getOrThrow())
                    } else break
                }
                bufferSize = buffer.size
                process(buffer)
                drained = false
            }
        } catch (t: Throwable) {
            // Any failure, cancellation included, closes the channel first so queued elements
            // reach onUnprocessedElements.
            handleClose(t)
            throw t
        }

    }

    private fun handleClose(cause: Throwable?) {
        // Only the call that actually closes the channel reports leftovers.
        if (channel.close(cause)) {
            var result = channel.tryReceive()
            while (result.isSuccess) {
                buffer.add(result.getOrThrow())
                result = channel.tryReceive()
            }
            if (buffer.isNotEmpty()) {
                onUnprocessedElements(
                    buffer.toList()
                )
                buffer.clear()
            }
        }
    }

    companion object {
        fun <T> Batcher<T>.start(scope: CoroutineScope): Batcher<T> {
            if (!this.mutex.compareAndSet(false, true)) {
                throw IllegalStateException(
                    StringTable.strings.lookup(15059)
                )
            }
            val job = scope.launch { this@start.drain() }
            if (job.isCancelled) {
                this.handleClose(null)
            }
            return this
        }

    }

}
