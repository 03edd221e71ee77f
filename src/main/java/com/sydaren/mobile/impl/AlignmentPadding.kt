/*
 * Lays out content as a Compose layout modifier node, handing each measure pass to
 * measureAlignmentPadding with the alignment line and the before and after Dp amounts.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * The properties are vars, so each measure pass uses whatever values were last assigned to them.
 */
internal class AlignmentPadding(
    var alignmentLine: AlignmentLine,
    var before: Dp,
    var after: Dp
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        return measureAlignmentPadding(
            alignmentLine,
            before,
            after,
            measurable,
            constraints
        )
    }
}
