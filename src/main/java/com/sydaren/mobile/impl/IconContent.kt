/*
 * Draws one indicator, using the modifier the scope builds for the entry at iconIndex. render
 * first decides whether the scope argument changed, and then either emits the indicator or skips
 * the group.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Draws the indicator for the entry at [iconIndex] of the given scope.
 */
internal class IconContent : Lambda3<IndicatorScope, Composer, Int, UnitValue> {

    @JvmField
    var iconIndex: Int = 0

    fun render(scope: IndicatorScope, composer: Composer, changed: Int) {
        var dirty = changed
        // If bits 1–2 of dirty are zero, the scope's state is unknown, so it is compared. Bit 3
        // chooses between changed and changedInstance, and the result sets 4 if the scope changed
        // or 2 if it did not.
        if ((dirty and 6) == 0) {
            val scopeChanged = if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            dirty = dirty or (if (scopeChanged) 4 else 2)
        }
        // The body is skipped only when dirty and 0x13 equals 18. For example, dirty = 18 is
        // skipped, while dirty = 20 gives 16 and runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(407893741, dirty, -1, dch.aa.b(201))
            }
            IndicatorDefaults.indicator(
                scope.indicatorModifier(Modifier.Companion, iconIndex, false),
                0.0f,
                0L,
                composer,
                3072,
                6
            )
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(scope: IndicatorScope, composer: Composer, changed: Int): UnitValue {
        render(scope, composer, changed)
        return UnitValue
    }
}
