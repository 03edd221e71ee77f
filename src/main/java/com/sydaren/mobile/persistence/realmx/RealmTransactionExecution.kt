package com.sydaren.mobile.persistence.realmx

import com.sydaren.mobile.impl.RealmTransaction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Runs the transaction asynchronously and suspends until it succeeds or fails;
// cancelling the coroutine cancels the pending task.
suspend fun awaitTask(transaction: RealmTransaction) {
    return suspendCancellableCoroutine { cont ->
        val task = transaction.instance.executeTransactionAsync({
            transaction.block(it)
        }, {
            cont.resume(Unit)
        }, {
            cont.resumeWithException(it)
        })
        cont.invokeOnCancellation {
            // Cancel the pending transaction only if it is not already cancelled, so a coroutine
            // cancellation never cancels it twice.
            if (!task.isCancelled)
                task.cancel()
        }
    }
}
