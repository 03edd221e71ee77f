package com.sydaren.mobile.impl

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.max

/**
 * Lays out the items of the first slot one after another: in a column if [vertical] is set,
 * in a row otherwise. Items are added while they fit into the main-axis space that is left
 * after reserving room for the end slot, and while the [maxItems] limit allows.
 * The end slot (second slot) is only measured and placed, right after the items, when not all
 * items were shown.
 */
internal class ChildPlacementPolicy : MultiContentMeasurePolicy {
    var vertical = false
    var maxItems = 0
    lateinit var childCounter: IndexedValueHolder

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints
    ): MeasureResult {
        // Minimums are dropped so an item may be smaller than the space this layout is forced to
        // fill.
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val horizontalSlot = measurables[0]
        val verticalSlot = measurables[1]
        childCounter.setCount(horizontalSlot.size)

        val endMainAxis = if (vertical) {
            // Intrinsics reserve the end slot's main-axis size before it is measured, because a
            // measurable may be measured only once per pass.
            verticalSlot.maxOfOrNull { it.maxIntrinsicHeight(constraints.maxWidth) } ?: 0
        } else {
            verticalSlot.maxOfOrNull { it.maxIntrinsicWidth(constraints.maxHeight) } ?: 0
        }
        var remainingMain =
            remainingSpace(if (vertical) constraints.maxHeight else constraints.maxWidth, endMainAxis)
        var childMainAxisSize = 0
        val children = mutableListOf<Placeable>()

        for (i in horizontalSlot.indices) {
            val placeable = horizontalSlot[i].measure(childConstraints)
            val isEnd = i == horizontalSlot.lastIndex
            // With maxItems 3 and five items, only indices 0 and 1 are kept, leaving the third
            // position for the end slot. When maxItems is 0 this never matches, so there is no
            // limit.
            if (!isEnd && i == maxItems - 1) {
                break
            }
            val size = if (vertical) placeable.height else placeable.width
            if (size > remainingMain) {
                // only the last item may also use the space reserved for the end slot
                if (!isEnd || size > remainingMain + endMainAxis) break
            }
            children.add(placeable)
            childMainAxisSize += size
            remainingMain = remainingSpace(remainingMain, size)
        }
        // report how many items of the first slot are shown
        childCounter.setIndex(children.size)

        // The end slot is used only when some items were left out.
        val endChildrenConstraint = if (children.size != measurables[0].size) {
            // not all items fit: the end slot gets the main-axis space that is left
            if (vertical) {
                childConstraints.copy(
                    maxHeight = remainingMain + endMainAxis
                )
            } else {
                childConstraints.copy(
                    maxWidth = remainingMain + endMainAxis
                )
            }
        } else {
            null
        }

        val endChildren = endChildrenConstraint?.let { constraint ->
            verticalSlot.map { it.measure(constraint) }
        }
        if (endChildren != null) {
            // All end children are placed at the same offset, so only the largest adds to the main
            // axis.
            childMainAxisSize += endChildren.map {
                if (vertical) {
                    it.height
                } else {
                    it.width
                }
            }.maxOrNull() ?: 0
        }

        // The cross axis fits the widest or tallest child of either slot.
        val crossAxisSize = if (vertical) {
            max(
                children.map { it.width }.maxOrNull() ?: 0,
                endChildren?.map { it.width }?.maxOrNull() ?: 0
            )
        } else {
            max(
                children.map { it.height }.maxOrNull() ?: 0,
                endChildren?.map { it.height }?.maxOrNull() ?: 0
            )
        }

        // The reported size is clamped to the incoming constraints.
        return if (vertical) {
            layout(
                constraints.constrainWidth(crossAxisSize),
                constraints.constrainHeight(childMainAxisSize)
            ) {
                placeVerticalChildren(
                    children,
                    endChildren
                )
            }
        } else {
            layout(
                constraints.constrainWidth(childMainAxisSize),
                constraints.constrainHeight(crossAxisSize)
            ) {
                placeHorizontalChildren(children, endChildren)
            }
        }
    }

    companion object {
        /** Place and position vertically placed children */
        private fun Placeable.PlacementScope.placeVerticalChildren(
            children: List<Placeable>,
            endChildren: List<Placeable>?
        ) {
            // The running sum is each item's top. For heights 10 and 20, items go to 0 and 10, and
            // the end slot goes to 30.
            val currentOffset =
                children.fold(0) { sum, current -> sum + current.height.also {
                    val x = 0
                    current.place(x, sum)
                } }

            endChildren?.forEach { current ->
                current.place(0, currentOffset)
            }
        }

        /** Place and position horizontally placed children */
        private fun Placeable.PlacementScope.placeHorizontalChildren(
            children: List<Placeable>,
            endChildren: List<Placeable>?
        ) {
            // The running sum is each item's left edge. The total is where the end slot begins.
            val currentOffset =
                children.fold(0) { sum, current -> sum + current.width.also {
                    val y = 0
                    current.place(sum, y)
                } }

            endChildren?.forEach { current ->
                current.place(currentOffset, 0)
            }
        }
    }
}
