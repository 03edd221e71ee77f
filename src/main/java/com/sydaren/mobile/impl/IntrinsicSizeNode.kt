/*
 * Lets a modifier node supply a lookahead measurement alongside its normal one. Each intrinsic
 * method first checks whether the child's lookahead reports it is looking ahead. If so, it hands
 * IntrinsicMeasurer a block that forwards to lookaheadMeasure, so the intrinsic reflects lookahead
 * sizing; otherwise it asks the measurable directly. Implementers must provide fitsLookaheadSize
 * and lookaheadMeasure. By default, measure passes constraints through unchanged and lookahead
 * placement is not skipped.
 */
package com.sydaren.mobile.impl

interface IntrinsicSizeNode : LookaheadModifierNode {
    fun fitsLookaheadSize(lookaheadSize: Long): Boolean
    fun lookaheadMeasure(lookaheadScope: LookaheadScope, measurable: Measurable, constraints: Long): MeasureResult

    /**
     * Returning false means lookahead placement is never skipped unless an implementer overrides
     * this.
     */
    fun shouldSkipLookaheadPlacement(scope: Placeable.PlacementScope, lookaheadCoordinates: LayoutCoordinates): Boolean {
        return false
    }

    fun minIntrinsicWidth(scope: SizeProvider, measurable: LayoutParams, height: Int): Int {
        // Both !! calls throw if node.child or its lookahead is null, so this only works once that
        // chain is present. The anonymous block is rebuilt on each call and only forwards to
        // lookaheadMeasure.
        return if (node.child!!.lookahead!!.isLookingAhead()) {
            IntrinsicMeasurer.instance.minWidth(object : IntrinsicMeasurer.MeasureBlock {
                override fun measure(lookaheadScope: LookaheadScope, childMeasurable: Measurable, childConstraints: Long): MeasureResult {
                    return lookaheadMeasure(lookaheadScope, childMeasurable, childConstraints)
                }
            }, scope, measurable, height)
        } else {
            measurable.minIntrinsicWidth(height)
        }
    }

    fun maxIntrinsicWidth(scope: SizeProvider, measurable: LayoutParams, height: Int): Int {
        // Same branch as minIntrinsicWidth, using maxWidth on the lookahead path and the
        // measurable's maxIntrinsicWidth otherwise.
        return if (node.child!!.lookahead!!.isLookingAhead()) {
            IntrinsicMeasurer.instance.maxWidth(object : IntrinsicMeasurer.MeasureBlock {
                override fun measure(lookaheadScope: LookaheadScope, childMeasurable: Measurable, childConstraints: Long): MeasureResult {
                    return lookaheadMeasure(lookaheadScope, childMeasurable, childConstraints)
                }
            }, scope, measurable, height)
        } else {
            measurable.maxIntrinsicWidth(height)
        }
    }

    fun minIntrinsicHeight(scope: SizeProvider, measurable: LayoutParams, width: Int): Int {
        // The height variants take a width argument instead of a height; the branching is
        // unchanged.
        return if (node.child!!.lookahead!!.isLookingAhead()) {
            IntrinsicMeasurer.instance.minHeight(object : IntrinsicMeasurer.MeasureBlock {
                override fun measure(lookaheadScope: LookaheadScope, childMeasurable: Measurable, childConstraints: Long): MeasureResult {
                    return lookaheadMeasure(lookaheadScope, childMeasurable, childConstraints)
                }
            }, scope, measurable, width)
        } else {
            measurable.minIntrinsicHeight(width)
        }
    }

    fun maxIntrinsicHeight(scope: SizeProvider, measurable: LayoutParams, width: Int): Int {
        return if (node.child!!.lookahead!!.isLookingAhead()) {
            IntrinsicMeasurer.instance.maxHeight(object : IntrinsicMeasurer.MeasureBlock {
                override fun measure(lookaheadScope: LookaheadScope, childMeasurable: Measurable, childConstraints: Long): MeasureResult {
                    return lookaheadMeasure(lookaheadScope, childMeasurable, childConstraints)
                }
            }, scope, measurable, width)
        } else {
            measurable.maxIntrinsicHeight(width)
        }
    }

    override fun FlowCollector.measure(measurable: Measurable, constraints: Long): MeasureResult {
        // Measures the wrapped measurable with the incoming constraints and places it unchanged at the origin.
        val p = measurable.measureChild(constraints)
        // The child is placed at offset (0, 0) with z-index 0, so the layout matches the child's
        // size: a 40x20 child yields a 40x20 layout.
        return layout(p.width, p.height, { place ->
            place.place(p, 0, 0, 0.0f)
        })
    }
}
