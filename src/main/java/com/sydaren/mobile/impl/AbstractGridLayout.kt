package com.sydaren.mobile.impl

/**
 * Abstract grid layout handler that measures grid items to build
 * the lines used for items manual layout
 *
 * @param isVertical true if the grid is vertical else false
 * @param [slots] are the respective positions and sizes of the slots in the grid
 * @param gridItemsCount is the count of items in the grid
 * @param spaceBetweenLines is the space expected to be applied between grid lines
 * @param measuredItemProvider [MeasuredGridItemProvider] used to measure item at given position
 * @param spanLayoutProvider [GridSpanLayoutProvider] used to get the grid spans used to display the line
 */
@Keep
internal abstract class AbstractGridLayout(
    private val isVertical: Boolean,
    private val slots: GridSlots,
    private val gridItemsCount: Int,
    private val spaceBetweenLines: Int,
    private val measuredItemProvider: MeasuredGridItemProvider,
    private val spanLayoutProvider: GridSpanLayoutProvider
)
{
    /**
     * Create a grid line from the given measured items
     * @param lineIndex is the line index to create
     * @param items are the measured item generated
     * @param spans are the span used for this line
     * @param mainAxisSpacing is the spacing between lines
     */
    abstract fun createLine(lineIndex: Int, items: Array<MeasuredGridItem>, spans: List<GridSpan>, mainAxisSpacing: Int ): MeasuredGridLine

    /**
     * Compute the packed constraints fixing the cross axis size of given span at index
     * @param index is the slot index starting position for this span
     * @param vSpan is the span size in slot count
     */
    fun measureSpan(index:Int, vSpan:Int):Long
    {
        // Covers vSpan consecutive slots starting at slot index, so index + vSpan - 1 must stay
        // within the slots.
        val vSpanSize:Int
        if(vSpan == 1)
        {
            vSpanSize = slots.sizes[index]
        }
        else
        {
            val startPos = slots.positions[index]
            val endPos = slots.positions[index + vSpan - 1]
            // Measured from the first slot's start to the last slot's end, so gaps between slots
            // count: positions 0 and 100 with a last size of 90 give 190.
            vSpanSize = endPos + slots.sizes[index + vSpan - 1] - startPos
        }

        // Negative sizes are clamped to 0 before packing.
        val crossAxisSize = vSpanSize.coerceAtLeast(0)

        // Vertical grids fix the width and horizontal grids fix the height.
        return if(isVertical) PackedRectAccessors.fixedWidth(crossAxisSize) else PackedRectAccessors.fixedHeight(crossAxisSize)
    }

    /**
     * @param lineIndex is the line number
     * @return the line of items
     */
    fun buildLine( lineIndex:Int ): MeasuredGridLine
    {
        val lineInfo = spanLayoutProvider.lineAt(lineIndex)
        val lineItemsCount = lineInfo.spans.size
        val lineSpacing = if (lineItemsCount == 0 || (lineInfo.firstItemIndex + lineItemsCount) == gridItemsCount) {
            // Do not apply line spacing in case there are no item or if this is the last line
            0
        } else spaceBetweenLines

        val lineItems = Array(lineItemsCount) { i ->
            var currentSlotPosInLine = 0
            // An item's start slot is the sum of the spans before it: spans 2, 1, 3 put item 2 at
            // slot 3.
            repeat(i)
            {
                currentSlotPosInLine += lineInfo.spans[it].lineSpan
            }

            val size = measureSpan(currentSlotPosInLine, lineInfo.spans[i].lineSpan)

            measuredItemProvider.measure(lineInfo.firstItemIndex + i, size, currentSlotPosInLine, lineInfo.spans[i].lineSpan, lineSpacing )
        }

        return createLine( lineIndex, lineItems, lineInfo.spans, lineSpacing )
    }

    /**
     * Get the line at given position
     * @param index is the line index to get
     * @return the line
     */
    fun getLine( index: Int ) = buildLine(index)

    /**
     * Returns the provider's line index for the item at index, using the grid's full slot count.
     */
    fun getLineOffset( index: Int ):Int
    {
        return spanLayoutProvider.lineIndexOf(index, spanLayoutProvider.slotCount)
    }


}
