package com.sydaren.mobile.impl

// Runs the block and hands its result to the collector.
fun awaitAndCollect(
    block: suspend () -> CallResult,
    collector: ResultCollector
): suspend TaskScope.() -> Unit = {
    val result = block()
    deliverResult(result, collector)
}
