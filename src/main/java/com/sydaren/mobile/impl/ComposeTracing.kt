/*
 * Forwards to the Compose runtime's tracing functions. Each alias calls one of three functions:
 * isTraceInProgress, traceEventStart or traceEventEnd.
 */
package com.sydaren.mobile.impl

/** Compose's composition tracing hooks, under the names the callers use. */
object ComposeTracing {
    fun isTraceInProgress(): Boolean = androidx.compose.runtime.isTraceInProgress()
    fun isEnabled(): Boolean = isTraceInProgress()
    fun isTracing(): Boolean = isTraceInProgress()

    /**
     * The key, the two dirty masks and the info text reach the runtime unchanged. The three
     * aliases below only rename this call.
     */
    fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) =
        androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
    fun begin(key: Int, dirty1: Int, dirty2: Int, info: String) = traceEventStart(key, dirty1, dirty2, info)
    fun traceStart(key: Int, dirty1: Int, dirty2: Int, info: String) = traceEventStart(key, dirty1, dirty2, info)
    fun startEvent(key: Int, dirty1: Int, dirty2: Int, info: String) = traceEventStart(key, dirty1, dirty2, info)

    fun traceEventEnd() = androidx.compose.runtime.traceEventEnd()
    fun end() = traceEventEnd()
    fun traceEnd() = traceEventEnd()
    fun endEvent() = traceEventEnd()
}
