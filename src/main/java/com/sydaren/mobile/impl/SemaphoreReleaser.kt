/*
 * Forwards a non-null Int result to the callback and then releases the semaphore; a null result
 * throws before the release.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.Semaphore

private class SemaphoreReleaser<T>(
    private val delegate: ResultCallback,
    private val semaphore: Semaphore
) : ConfigurationListener<Int> {
    override fun accept(result: Int?) {
        delegate.accept(result!!)
        semaphore.release()
    }
}
