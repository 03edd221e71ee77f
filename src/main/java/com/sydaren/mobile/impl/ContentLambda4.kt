/*
 * Draws button content for a scope through ButtonComponents, using the expanded flag and optional
 * arrow side held in its fields, with trace markers around it when tracing is active.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

internal class ContentLambda4 : AccessorFunction<ContentScope, Composer, Int, Unit> {

    @JvmField
    var expanded: Boolean = false

    @JvmField
    var arrowSide: ArrowSideStyle? = null

    fun renderContent(scope: ContentScope, composer: Composer, changed: Int) {
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1843234110, changed, -1, StringTable.StringLookup.lookup(7804))
        }
        // Only the scope's change bits (changed and 0xe) are forwarded; every other argument is
        // fixed or read from the fields.
        ButtonComponents.INSTANCE.content(
            scope, null, expanded, arrowSide, null, null, 0.0f, 0.0f, composer,
            (changed and 0xe) or 0x6000000, 242
        )
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd()
        }
    }

    override fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        renderContent(scope, composer, changed)
    }
}
