/*
 * Turns values sent to an Observer into a conflated Flow2, so a slow collector sees only the
 * newest value. The observer is handed to c through ObserveValueTask on the immediate main
 * dispatcher. The flow then suspends until cancelled, and the finally block passes the observer to
 * RemoveObserverTask.
 */
package com.sydaren.mobile.impl

import androidx.lifecycle.t

object LifecycleFlows {

    @JvmStatic
    fun observeAsFlow(c: t): Flow2<Any> {
        return callbackFlow {
            val observer = Observer<Any> { newValue ->
                trySend(newValue)
            }
            try {
                CoroutineUtils.withContext(Dispatchers.main.immediate) {
                    ObserveValueTask(c, observer)(this)
                }
                awaitCancellation()
            } finally {
                // Removal must run even when the collector is cancelled.
                CoroutineUtils.withContext(Dispatchers.main.immediate + NonCancellable) {
                    RemoveObserverTask(c, observer)(this)
                }
            }
        }.conflate()
    }

}
