/*
 * Builds providable locals and wraps content lambdas so that provided values are in scope while
 * the lambdas compose. provideLocals and contentBlock each open a restart group and emit trace
 * events only while tracing is in progress. They put start and end provider calls around the
 * content, then close the group. When closing the group returns a scope, it gets an update lambda
 * that calls the same function again with the next composer.
 */
package com.sydaren.mobile.impl

fun <T> createSnapshotState(policy: MutationPolicy<T> = createReferentialPolicy(), defaultFactory: () -> T): ProvidableLocal<T> = SnapshotStateHolder(policy, defaultFactory)

fun <T> lazyStateOf(defaultFactory: () -> T): ProvidableLocal<T> = LazyStateHolder(defaultFactory)

fun <T> derivedState(defaultComputation: (Any?) -> T): ProvidableLocal<T> = DerivedStateHolder(defaultComputation)

fun provideLocals(values: Array<ProvidedValue<*>>, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(415205898)
    if (ComposeTracing.isTraceInProgress()) {
        ComposeTracing.traceEventStart(
            415205898,
            changed,
            -1,
            "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:405)",
        )
    }
    // Providers must be ended before endRestartGroup, and the values are in scope only for content
    // run between these two calls.
    restartComposer.startProviders(values)
    // The content gets changed shifted right by 3 and masked with 0xe; for changed 22, that is 2
    // and 14, which gives 2.
    content(restartComposer, changed shr 3 and 0xe)
    restartComposer.endProviders()
    if (ComposeTracing.isTraceInProgress()) {
        ComposeTracing.traceEventEnd()
    }
    // Runs this function again with the same arguments when the scope is recomposed.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        provideLocals(values, content, nextComposer, ChangedFlags.update(changed or 1))
    }
}

fun contentBlock(value: ProvidedValue<*>, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-149765515)
    if (ComposeTracing.isTraceInProgress()) {
        ComposeTracing.traceEventStart(-149765515, changed, -1, StringTable.lookup.decode(13098))
    }
    restartComposer.startProvider(value)
    content(restartComposer, changed shr 3 and 0xe)
    restartComposer.endProvider()
    if (ComposeTracing.isTraceInProgress()) {
        ComposeTracing.traceEventEnd()
    }
    // Runs this function again with the same arguments when the scope is recomposed.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        contentBlock(value, content, nextComposer, ChangedFlags.update(changed or 1))
    }
}
