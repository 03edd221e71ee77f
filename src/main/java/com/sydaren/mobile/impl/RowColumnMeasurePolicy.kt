/*
 * Measures and places children in a row whose main axis is horizontal. measure unpacks the packed
 * constraints and hands this policy, the spacing in pixels and an empty placeable array to
 * measureRowColumn. The axis hooks map the main axis to width and the cross axis to height.
 * layoutChildren then places each child at its precomputed main-axis offset and at the cross
 * offset from childCrossPosition. Intrinsic queries go straight to the horizontal
 * IntrinsicMeasureBlocks helpers.
 */
package com.sydaren.mobile.impl

@Keep2
internal class RowColumnMeasurePolicy(
    private val horizontalArrangement: Arrangement.HorizontalArrangement,
    private val verticalAlignment: Alignment.VerticalAlignment,
) : MeasurePolicy, IntrinsicMeasurePolicy {
    companion object {
        /**
         * Each index pairs placeables[i] with mainAxisPositions[i], and the !! throws if any slot
         * is still null when placement runs.
         */
        private fun placeChildren(placeables: Array<Placeable?>, rowColumn: RowColumnMeasurePolicy, crossAxisLayoutSize: Int, beforeCrossAxisAlignmentLine: Int, mainAxisPositions: IntArray, measureScope: Placeable.PlacementScope) {
            for ((index, placeable) in placeables.withIndex()) {
                val placeable = placeable!!
                val crossAxis = rowColumn.childCrossPosition(
                    placeable = placeable,
                    parentData = placeable.rowColumnParentData,
                    crossAxisLayoutSize = crossAxisLayoutSize,
                    beforeCrossAxisAlignmentLine = beforeCrossAxisAlignmentLine,
                )
                measureScope.placeRelative(placeable, mainAxisPositions[index], crossAxis)
            }
        }
    }

    /**
     * All four intrinsic queries use the horizontal blocks because width is the main axis, and
     * each first rounds the arrangement's spacing to whole pixels.
     */
    override fun minIntrinsicWidth(measureScope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        return IntrinsicMeasureBlocks.horizontalMinWidth(measurables, height, measureScope.roundToPx(horizontalArrangement.spacing))
    }

    override fun minIntrinsicHeight(measureScope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return IntrinsicMeasureBlocks.horizontalMinHeight(measurables, width, measureScope.roundToPx(horizontalArrangement.spacing))
    }

    override fun maxIntrinsicWidth(measureScope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        return IntrinsicMeasureBlocks.horizontalMaxWidth(measurables, height, measureScope.roundToPx(horizontalArrangement.spacing))
    }

    override fun maxIntrinsicHeight(measureScope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
        return IntrinsicMeasureBlocks.horizontalMaxHeight(measurables, width, measureScope.roundToPx(horizontalArrangement.spacing))
    }

    override fun populateMainAxisPositions(
        mainAxisLayoutSize: Int,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray,
        measureScope: MeasureScope,
    ) {
        // Writes each child's main-axis offset into mainAxisPositions in place, from the
        // children's widths and the available width, passing the current layout direction to the
        // arrangement.
        horizontalArrangement.arrange(
            measureScope,
            mainAxisLayoutSize,
            childrenMainAxisSize,
            measureScope.layoutDirection,
            mainAxisPositions,
        )
    }

    /**
     * Main size is width, and crossAxisSize below gives height, matching a horizontal row.
     */
    override fun mainAxisSize(
        placeable: Placeable,
    ): Int {
        return placeable.width
    }

    override fun crossAxisSize(
        placeable: Placeable,
    ): Int {
        return placeable.height
    }

    override fun createConstraints(
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean,
    ): Long {
        // packConstraints takes isPrioritizing first, so the argument order differs from this
        // method's.
        return packConstraints(isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
    }

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Long,
    ): LayoutResult {
        // Measures the whole child range, from 0 up to measurables.size, into a fresh array of
        // nulls of the same length. For example, three measurables give a three-slot array and
        // endIndex 3.
        return SecureStorage2Unused.measureRowColumn(
            wrapper = this,
            minWidth = PackedRectAccessors.minWidth(constraints),
            minHeight = PackedRectAccessors.minHeight(constraints),
            maxWidth = PackedRectAccessors.maxWidth(constraints),
            maxHeight = PackedRectAccessors.maxHeight(constraints),
            mainAxisSpacing = measureScope.roundToPx(horizontalArrangement.spacing),
            measureScope = measureScope,
            measurables = measurables,
            placeables = arrayOfNulls(measurables.size),
            startIndex = 0,
            endIndex = measurables.size,
        )
    }

    /**
     * Reads only placeables, beforeCrossAxisAlignmentLine, mainAxisPositions and the two layout
     * sizes. crossAxisOffset, currentLineIndex, startIndex and endIndex are not read, so every
     * placeable in the array is placed.
     */
    override fun layoutChildren(
        placeables: Array<Placeable?>,
        measureScope: MeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: IntArray,
        currentLineIndex: Int,
        startIndex: Int,
        endIndex: Int,
    ): LayoutResult {
        val rowColumnMeasurePolicy = this
        // The layout is sized main by cross, that is, width by height, and children are placed
        // inside the block passed to layout.
        return measureScope.layout(mainAxisLayoutSize, crossAxisLayoutSize) { placementScope ->
            placeChildren(placeables, rowColumnMeasurePolicy, crossAxisLayoutSize, beforeCrossAxisAlignmentLine, mainAxisPositions, placementScope)
        }
    }

    /**
     * A child's own crossAxisAlignment from its parent data wins, and it is given Ltr and the
     * alignment-line value. Without one, the row's verticalAlignment decides from the child's
     * height and the layout height alone.
     */
    fun childCrossPosition(placeable: Placeable, parentData: RowColumnParentData?, crossAxisLayoutSize: Int, beforeCrossAxisAlignmentLine: Int): Int {
        val crossAxisAlignment = parentData?.crossAxisAlignment
        if (crossAxisAlignment != null) {
            return crossAxisAlignment.align(
                crossAxisLayoutSize,
                crossAxisSize(placeable),
                LayoutDirection.Ltr,
                placeable,
                beforeCrossAxisAlignmentLine,
            )
        }
        return verticalAlignment.align(crossAxisSize(placeable), crossAxisLayoutSize)
    }

    /**
     * Two policies are equal when both their arrangement and their vertical alignment are equal,
     * matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnMeasurePolicy) return false

        if (horizontalArrangement != other.horizontalArrangement) return false
        if (verticalAlignment != other.verticalAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = horizontalArrangement.hashCode()
        result = 31 * result + verticalAlignment.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append(StringTable.StringLookup.get(43793))
        append(horizontalArrangement)
        append(StringTable.StringLookup.get(43794))
        append(verticalAlignment)
        append(")")
    }
}
