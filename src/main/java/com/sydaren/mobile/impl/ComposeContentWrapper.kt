/*
 * Forwards three settable fields to ButtonComponents.shared.render on each invoke, wrapping that
 * call in a trace event while tracing is active.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

internal class ComposeContentWrapper : AccessorFunction<ButtonRowScope, Composer, Int, Unit> {
    /**
     * These fields are read on every invoke and passed to render as they are, so set them before
     * composition runs.
     */
    var content: InteractionHandler? = null
    var modifier: SliderColors? = null
    var enabled: Boolean = false

    override fun invoke(p1: ButtonRowScope, p2: Composer, p3: Int) {
        if (ComposerTracing.isTracing()) {
            ComposerTracing.startEvent(-2100927368, p3, -1, dch.aa.b(27329))
        }
        ButtonComponents.shared.render(
            content,
            null,
            modifier,
            enabled,
            0L,
            p2,
            196608,
            18
        )
        if (ComposerTracing.isTracing()) {
            ComposerTracing.endEvent()
        }
    }
}
