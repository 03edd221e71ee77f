/*
 * Composable lambda that passes true to a content lambda assigned later through content, and wraps
 * that call in trace events while tracing is on. content must be set before the first invoke, or
 * the lateinit read throws.
 */
package com.sydaren.mobile.impl

/**
 * Composable slot that renders [content] with `true`.
 */
private class BooleanContentSlot : (Composer, Int) -> Unit {
    lateinit var content: (Boolean, Composer, Int) -> Unit

    fun renderContent(composer: Composer, changed: Int) {
        // With changed = 2 the first argument is false, so the composer may skip and jump to the
        // group end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1674885936, changed, -1, StringTable.decode(48451))
            }
            content.invoke(true, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }
}
