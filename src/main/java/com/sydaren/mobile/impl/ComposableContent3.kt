/*
 * Renders a button from the stored content, style and enabled flag when invoked as a
 * three-argument function, bracketing the call with trace events while composition tracing is
 * active.
 */
package com.sydaren.mobile.impl

private class ComposableContent3 : (SliderStateHolder, ComposerHandle, Int) -> Unit {
    lateinit var content: ContentPainter
    lateinit var style: SliderPalette
    var enabled: Boolean = false

    override fun invoke(rangeSliderState: SliderStateHolder, composer: ComposerHandle, changed: Int) {
        // The start event is emitted only while tracing is running, and the matching check before
        // traceEventEnd keeps the pair balanced.
        if (CompositionTracing.isTraceInProgress()) {
            CompositionTracing.traceEventStart(-811582901, changed, -1, dch.aa.b(24916))
        }
        ButtonComponents.render(
            content,
            null,
            style,
            enabled,
            0L,
            composer,
            196614,
            18
        )
        if (CompositionTracing.isTraceInProgress()) {
            CompositionTracing.traceEventEnd()
        }
    }
}
