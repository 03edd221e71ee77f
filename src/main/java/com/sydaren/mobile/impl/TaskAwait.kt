/*
 * Suspends until a Play services Task finishes. A task that is already complete is settled at
 * once. Otherwise a completion listener resumes the coroutine.
 */
package com.sydaren.mobile.impl

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the caller does not cancel the task.
 */
suspend fun <T> Task<T>.awaitTask(): T = awaitTaskCancellable(cancellationTokenSource = null)


suspend fun <T> Task<T>.awaitTaskCancellable(cancellationTokenSource: CancellationTokenSource?): T =
    if (isComplete) {
        // The exception is checked before isCanceled, so a failed task rethrows its exception.
        val e = exception
        if (e == null) {
            if (isCanceled) throw CancellationException(StringTable.strings.lookup(41970) + this + StringTable.strings.lookup(
                41971
            )
            ) else result
        } else {
            throw e
        }
    } else {
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(CallerThreadExecutor, OnCompleteListener { task ->
                val exception = task.exception
                if (exception == null) {
                    // A cancelled task cancels the waiting coroutine instead of resuming it.
                    if (task.isCanceled) cont.cancel() else cont.resume(
                        task.result
                    )
                } else {
                    cont.resumeWithException(
                        exception
                    )
                }
            })
            if (cancellationTokenSource != null) {
                // Cancelling the coroutine cancels the given token source, which tells the task to
                // stop.
                cont.invokeOnCancellation {
                    cancellationTokenSource.cancel()
                }
            }
        }
    }
