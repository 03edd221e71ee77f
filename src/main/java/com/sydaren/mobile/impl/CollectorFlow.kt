/*
 * Delegates history to upstream and wraps each collector with transform; both lateinit fields must
 * be set before use.
 */
package com.sydaren.mobile.impl

private class CollectorFlow<T> : StateFlow<T> {
    lateinit var upstream: StateFlow<T>
    lateinit var transform: suspend Collector.() -> Unit

    override val history: List<T> get() = upstream.history

    override suspend fun collect(collector: Collector) = upstream.collect(SubscribingCollector(collector, transform))
}
