/*
 * Turns a subscription count stream into a signal stream that emits START once, on the first
 * positive count.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref

class SubscriptionStartFlow(private val subscriptionCount: CoroutineScope2) : Stream<SharingSignal> {

    override suspend fun collect(collector: StreamCollector<SharingSignal>) {
        // The flag is created per collect call, so each collector receives its own single START.
        val emitOnce = Ref.BooleanRef()
        subscriptionCount.collect(
            OnceEmitCollector<SharingSignal>( emitOnce, collector )
        )
    }

}
