/*
 * Wraps a SuspendTask whose nextTask suspends until the internal deferred completes. After the
 * wrapper is disposed, the deferred holds null, so nextTask returns null instead of delegating.
 * Disposal happens at most once and notifies the registered listeners.
 */
package com.sydaren.mobile.impl

internal class ClosableFlow<T> : SuspendTask<T> {

    private var closed = false
    private var cancelled = false

    private val lock = Any()
    private val deferred = DeferredResult<SuspendTask<T>?>()
    private var listeners: MutableList<Completer.Listener>? = mutableListOf()

    override suspend fun nextTask(): T? {
        val task = deferred.await() ?: return null
        return task.nextTask()
    }

    /**
     * State flips under the lock and the early return makes only the first call count. Listener
     * callbacks and closing the held task run after the lock is released, so they cannot block
     * other callers on it.
     */
    private fun dispose(asClosed: Boolean) {
        val previousListeners: List<Completer.Listener>?
        val previousTask: SuspendTask<T>?
        synchronized(lock) {
            if (closed || cancelled) return
            if (asClosed) closed = true else cancelled = true

            deferred.complete(null)
            previousListeners = listeners
            previousTask = deferred.getCompleted()
            listeners = null
        }
        previousListeners?.forEach { it.onClose() }
        previousTask?.closeSafely()
    }

    override fun close() {
        dispose(asClosed = true)
    }
}
