/*
 * Holds the inputs for one content block. When invoked with a composer and a flags int, it either
 * renders them through ContentRenderer or skips the group. state, theme and content are lateinit,
 * so they must be set before invoke runs.
 */
package com.sydaren.mobile.impl

/** Renders the captured content when the composer does not skip this group. */
internal class ComposeContentLambda3 : ContentFunction<Composer, Int, Unit> {
    var enabled: Boolean = false
    lateinit var state: State
    lateinit var theme: ThemeSpec
    var expanded: Boolean = false
    lateinit var content: ContentFunction<*, *, *>

    fun renderContent(
        composer: Composer,
        i: Int,
    ) {
        // The low two bits of i set the first argument: i = 2 or 6 gives false, and i = 0, 1 or 3
        // gives true. i and 1 passes only the lowest bit.
        if (composer.shouldRun((i and 3) != 2, i and 1)) {
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceStart(22475789, i, -1, StringTable.StringLookup.get(13263))
            }
            ContentRenderer
                .render(
                    enabled,
                    ContentRenderer.currentValue(state),
                    theme,
                    expanded,
                    content,
                    composer,
                    0,
                )
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceEnd()
            }
            return
        }
        // Reached only when shouldRun returns false.
        composer
            .skipGroup()
    }

    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        renderContent(composer, i)
    }
}
