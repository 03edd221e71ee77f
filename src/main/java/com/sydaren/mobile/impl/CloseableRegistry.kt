package com.sydaren.mobile.impl

/**
 * A registry for managing and closing resources
 */
class CloseableRegistry {
    /**
     * The lock guards both collections; closed is read without it.
     */
    private val lock: zdi = zdi()

    /**
     * Volatile, so a close in one thread is seen by adders in other threads.
     */
    @Volatile
    private var closed = false
    /**
     * Being a set, it ignores duplicate adds and closes in insertion order.
     */
    private val closeables: MutableSet<AutoCloseable> = LinkedHashSet()
    private val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf()

    /**
     * Adds a [closeable] resource to be managed by the registry
     */
    fun addCloseable(closeable: AutoCloseable) {
        // After closeAll, new resources are closed at once instead of being stored.
        if (closed) {
            closeSafely(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    /**
     * Adds a keyed [closeable] resource to be managed by the registry, closing the one it replaces
     */
    fun addKeyedCloseable(
        key: String,
        closeable: AutoCloseable,
    ) {
        if (closed) {
            closeSafely(closeable)
            return
        }
        var previous: AutoCloseable?
        synchronized(lock) {
            // put returns the resource it replaced, which is closed after the lock is released.
            previous = keyedCloseables.put(key, closeable)
        }
        closeSafely(previous)
    }

    /**
     * Closes all registered resources
     */
    fun closeAll() {
        if (closed) {
            return
        }
        // Set before locking, so adds arriving during the close shut their resource at once.
        closed = true
        synchronized(lock) {
            // Keyed resources close before unkeyed ones; a rethrown failure ends the loop.
            for (closeable in keyedCloseables.values) {
                closeSafely(closeable)
            }
            for (closeable in closeables) {
                closeSafely(closeable)
            }
            closeables.clear()
        }
    }

    /**
     * Closes [closeable] if it is not null; a failure is rethrown as a [RuntimeException]
     */
    fun closeSafely(closeable: AutoCloseable?) {
        if (closeable == null) return
        try {
            mad.a(closeable)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Retrieves a registered closeable by its [key]
     */
    fun getCloseable(key: String): AutoCloseable? {
        synchronized(lock) {
            return keyedCloseables[key]
        }
    }
}
