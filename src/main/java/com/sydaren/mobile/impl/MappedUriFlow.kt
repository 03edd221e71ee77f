/*
 * Turns each Unit emitted upstream into one Uri? emission. The value is the parsed callback URL,
 * or null when there is none, and emission count and order are kept. Each collect re-collects
 * upstream.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedUriFlow(
    private val upstream: Flow<Unit>,
    private val callbackUrl: String?,
    private val eventTracker: EventTracker
) : Flow<Uri?> {
    override suspend fun collect(collector: FlowCollector<Uri?>) {
        upstream.collect(
            MappedUriCollector(
                collector,
                callbackUrl,
                eventTracker
            )
        )
    }

    class MappedUriCollector(
        private val collector: FlowCollector<Uri?>,
        private val callbackUrl: String?,
        private val eventTracker: EventTracker,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The analytics event is tracked on each emission, but only when a callback URL
            // exists.
            val uri = callbackUrl?.let {
                eventTracker.track(AnalyticsEvents.TransactionEvents.transactionCallbackUrlViewed())
                Uri.parse(it)
            }
            // With a null callbackUrl this still emits null, so downstream gets one value per
            // upstream signal.
            collector.emit(uri)
        }
    }
}
