/*
 * Resumes a held continuation when the job's cancellation callback runs: if the job's current
 * state is a FailedState the continuation gets that failure's cause; otherwise it gets the
 * unwrapped state, cast to T without a check. hasPendingWork always reports false.
 */
package com.sydaren.mobile.impl

internal class ContinuationResumer<T>(
    val cont: ContinuationHandle<T>
) : JobHolder() {

    override fun hasPendingWork(): Boolean {
        return false
    }

    override fun onCancelled(cause: Throwable) {
        val rawState = job.currentState()
        if (rawState is FailedState) {
            cont.resumeWith(Result.failure(rawState.cause))
        } else {
            @Suppress("UNCHECKED_CAST")
            cont.resumeWith(Result.success(unwrapState(rawState) as T))
        }
    }
}
