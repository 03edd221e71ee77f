/*
 * Supplies a default content method that returns DefaultProviderState whatever the key. The call
 * is wrapped in one composer group keyed 1257603829, with tracing when a trace is in progress.
 */
package com.sydaren.mobile.impl

@StableContract
interface LocalProvider {
    fun content(key: ParamKey, composer: ComposerHandle, changed: Int): ProviderState {
        composer.startGroup(1257603829)
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1257603829, changed, -1, StringTable.StringDecoder.decode(24700))
        }
        val state = DefaultProviderState
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd()
        }
        composer.endGroup()
        return state
    }
}
