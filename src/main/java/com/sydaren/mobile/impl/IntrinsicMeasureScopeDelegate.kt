/*
 * Adapts an IntrinsicMeasureScope into a full MeasureScope: density and intrinsic queries go to
 * the wrapped scope, and the layout direction is fixed at construction. Its layout call checks and
 * clamps the requested size, then returns a result that carries only the sizes, alignment lines
 * and rulers.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.unit.LayoutDirection

class IntrinsicMeasureScopeDelegate(
    scope: IntrinsicMeasureScope,
    layoutDirection: LayoutDirection
) : MeasureScope, IntrinsicMeasureScope by scope {
    class LayoutResult(
        override val width: Int,
        override val height: Int,
        override val alignmentLines: Map<AlignmentLine, Int>,
        override val rulers: (RulerScope.() -> Unit)?,
    ): MeasureResult {
        /**
         * The result never places anything, and layout never runs the placementBlock it receives.
         */
        override fun placeChildren() {
            return
        }
    }

    override val layoutDirection: LayoutDirection = layoutDirection
    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: (RulerScope.() -> Unit)?,
        placementBlock: Placeable.PlacementScope.() -> Unit,
    ): MeasureResult {
        // A negative size is clamped to zero, so a width of -5 becomes 0, while 0 and any positive
        // width pass through unchanged.
        val dwidth = when {
            width < 0 -> 0
            else -> width
        }
        val dHeight = when {
            height < 0 -> 0
            else -> height
        }
        // Sizes must fit in 24 bits
        if (!((dwidth and 0xffffff.inv()) == 0 && (dHeight and 0xffffff.inv()) == 0)) {
            // Any bit above the low 24 fails the check: 16777215 (0xffffff) passes, while 16777216
            // (0x1000000) triggers Preconditions3.fail with a message built around both sizes.
            Preconditions3.fail(StringTable.StringLookup.get(16359) + dwidth + StringTable.StringLookup.get(16360) + dHeight + StringTable.StringLookup.get(16361))
        }
        return LayoutResult(dwidth, dHeight, alignmentLines, rulers)
    }
}
