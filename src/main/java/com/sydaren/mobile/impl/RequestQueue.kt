/*
 * Tracks requests whose results arrive later, either as a frame or as a failure status. Each
 * PendingRequest completes its deferred at most once: deliverFrame or fail settles it and hands
 * off the listeners collected before then. Its close marks it done, fails it, releases any frame
 * already delivered, and drops it from the queue's list under the queue lock. Closing the queue
 * fails every request still listed, and removeRequest detaches one by its Request5 while the queue
 * is open.
 */
package com.sydaren.mobile.impl

@ClassMarker
class RequestQueue : AutoCloseable {
    private val lock = Any()
    private val requests = ItemList<PendingRequest>()
    private var closed = false


    inner class PendingRequest(
        val request: Request5,
        val deferred: ResultDeferred<ResultBox>,
        val state: TracedAtomicFlag
    ) : SuspendTask {

        /**
         * Listeners gathered before completion; they are swapped to null under this request's
         * monitor so that only one completer takes them.
         */
        var listeners: List<Completer.Listener>? = null

        override suspend fun awaitFrame(): Completer? {
            // Once the flag is set, nothing is awaited; otherwise a shared frame is returned on
            // success and null on failure.
            if (state.isSet()) return null
            val outcome = deferred.await()
            return (if (outcome.isSuccess) outcome.value else null)
                ?.let { frame -> (frame as Completer).share() }
        }

        fun deliverFrame(frame: Completer) {
            val result = ResultBox(frame)
            // When complete reports false, a result was already stored, so this frame is released
            // rather than kept.
            if (!deferred.complete(result)) {
                frame.releaseFrame()
                return
            }
            synchronized(this) {
                val listeners = listeners
                this.listeners = null
                listeners
            }?.let { set -> set.forEach { listener -> frame.addListener(listener) } }
        }
        fun fail(failureStatus: ViewKind) {
            val result = ResultBox(failureStatus)
            // Listeners hear of the failure only when this call is the one that completed the
            // deferred.
            if (deferred.complete(result)) {
                synchronized(this) {
                    val listeners = listeners
                    this.listeners = null
                    listeners
                }?.let { set -> set.forEach { listener -> listener.onFailure() } }
            }
        }
        override fun close() {
            // The flag ensures the body runs once, even if close is called again.
            if (state.compareAndSetValue(false, true)) {
                fail(ViewKind.Companion.two)
                // A frame that was already delivered is released here.
                deferred.isCompleted.takeIf { it && !deferred.isCancelled }
                    ?.let { deferred.getCompleted() }
                    ?.takeIf { outcome -> outcome.isSuccess }
                    ?.let { outcome -> outcome.value as Completer? }
                    ?.releaseFrame()
                synchronized(lock) {
                    this@RequestQueue.requests.remove(this)
                }
            }
        }
    }


    override fun close() {
        // The list is copied and cleared under the lock, but failures are sent after the lock is
        // left.
        val pending = synchronized(lock) {
            if (closed) return
            closed = true
            requests.toList().also { requests.clear() }
        }
        pending.forEach { it.fail(ViewKind.eleven) }
    }

    fun removeRequest(request: Request5 ): PendingRequest? {
        return synchronized(lock) {
            // Returns null after close, which has already emptied the list.
            if (closed) return null
            requests
                .firstOrNull { it.request == request }
                ?.also { requests.remove(it) }
        }
    }
 }
