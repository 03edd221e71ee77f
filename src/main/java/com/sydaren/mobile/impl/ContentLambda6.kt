/*
 * Holds five nullable function slots and, when invoked, passes them to
 * ContentRenderer.renderContent between optional tracing markers, or skips rendering when the
 * composer declines.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

internal class ContentLambda6 : Function2<Composer, Int, Unit> {
    var firstSlot: Function2<*, *, *>? = null
    var secondSlot: Function2<*, *, *>? = null
    var thirdSlot: Function2<*, *, *>? = null
    var fourthSlot: Function2<*, *, *>? = null
    var fifthSlot: Function2<*, *, *>? = null

    fun render(composer: Composer, i: Int) {
        // For example, i = 6 has low bits 2, so the first argument is false; i = 5 gives true and
        // low bit 1.
        if (composer.shouldRender(i and 3 != 2, i and 1)) {
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.begin(1192488737, i, -1, StringTable.StringLookup.decode(6058))
            }
            ContentRenderer.renderContent(firstSlot, secondSlot, thirdSlot, fourthSlot, fifthSlot, composer, 384)
            // Tracing end runs only when tracing is enabled, matching the begin above.
            if (ComposerTracing.isEnabled()) {
                ComposerTracing.end()
            }
        } else {
            composer.skipRender()
        }
    }

    override operator fun invoke(composer: Composer, i: Int): Unit = render(composer, i)
}
