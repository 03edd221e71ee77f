/*
 * A Stream that, on each collect, feeds the subscription count into an OnceEmitCollector sharing a
 * flag.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.StateFlow

class SubscriptionStartFlow(private val subscriptionCount: StateFlow<*>) : Stream<SharingSignal> {

    override suspend fun collect(collector: StreamCollector<SharingSignal>) {
        // Created per collect call and starting false, so separate collections never share it.
        val emitOnce = Ref.BooleanRef()
        subscriptionCount.collect(
            OnceEmitCollector<SharingSignal>( emitOnce, collector )
        )
    }

}
