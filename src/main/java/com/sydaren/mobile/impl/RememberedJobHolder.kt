/*
 * Keeps at most one pending frame-end job for a remembered value. onRemembered schedules
 * markCompletedAndNotify through the composer taken from composerHolder. onForgotten cancels any
 * pending job and calls onDeactivated and resets the flag only if activation already fired.
 * callback and composerHolder must be set before onRemembered.
 */
package com.sydaren.mobile.impl

private class LaunchedJobRemembered : RememberObserver {

    lateinit var callback: ActivationListener
    lateinit var composerHolder: ShapeStyle<*>

    val composer: Composer
        get() = composerHolder.value as Composer

    var pendingJob: CancellationHandle? = null
    var completed = false

    private fun markCompletedAndNotify() {
        completed = true
        callback.onActivated()
    }

    override fun onRemembered() {
        replaceJob(composer.scheduleFrameEndCallback(this::markCompletedAndNotify))
    }

    override fun onAbandoned() {
        pendingJob?.cancel()
    }

    override fun onForgotten() {
        pendingJob?.cancel()
        if (completed) {
            callback.onDeactivated()
            completed = false
        }
    }

    /**
     * Cancels the previous handle before storing the new one, so scheduling twice leaves only the
     * latest job pending.
     */
    fun replaceJob(value: CancellationHandle) {
        pendingJob?.cancel()
        pendingJob = value
    }
}
