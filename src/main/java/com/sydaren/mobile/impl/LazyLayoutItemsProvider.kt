/*
 * Turns the visible items of a lazy layout into rows grouped as lines. Each item's line is worked
 * out from itemLineIndex and the layout's current orientation. Parameters named
 * indexInVisibleLines are counted from firstVisibleLine. Both lateinit fields must be set before
 * any member runs, and prefetchScope is used only by prefetch. The first/last-based getters throw
 * when no items are visible, so callers should check hasVisibleLines first.
 */
package com.sydaren.mobile.impl

import kotlin.math.abs
import kotlin.math.max

@LayoutMarker
internal class LazyLayoutItemsProvider : LazyLayoutItemsSource {
    lateinit var textLayout: lia
    lateinit var prefetchScope: LineProvider

    override fun hasVisibleLines(): Boolean = textLayout.visibleItemsInfo().isNotEmpty()
    override val firstVisibleLine: Int
        get() = textLayout.visibleItemsInfo().first().lineIndex()
    override val lastVisibleLine: Int
        get() = textLayout.visibleItemsInfo().last().lineIndex()
    override val visibleLineCount: Int
        get() = lastVisibleLine - firstVisibleLine + 1
    override val lineCount: Int
        get() = textLayout.totalLineCount()
    override val layoutHeight: Int
        get() = layoutHeightOf(textLayout)

    override fun toLineIndex(indexInVisibleLines: Int): Int = firstVisibleLine + indexInVisibleLines
    override fun getKeyForLine(indexInVisibleLines: Int): Any = with(toLineIndex(indexInVisibleLines)) {
        // Returns the key of the first visible item on that line, or NO_KEY if none of the visible
        // items is on it.
        textLayout.visibleItemsInfo().filter { it.lineIndex() == this }.firstOrNull()?.key ?: DefaultKeys.NO_KEY
    }

    override fun getLineEndItem(lineIndex: Int): Int {
        val lineInfo = textLayout as? LazyLayoutInfo ?:
        return -1
        val itemsInLine = lineInfo.lineItemsProvider().invoke(lineIndex)
        if (itemsInLine.isEmpty()) return -1

        // This assumes the items in a line have consecutive indexes. For example, a line starting
        // at item 12 with 4 items ends at 12 + 4 - 1 = 15.
        return itemsInLine.first().itemIndex() + itemsInLine.size - 1
    }

    override fun getLineEndOffset(indexInVisibleLines: Int): Int {
        val index = firstVisibleLine + indexInVisibleLines
        val itemsInLine = textLayout.visibleItemsInfo().filter { it.lineIndex() == index }
        // Returns the largest main-axis size among that line's visible items, or 0 if the line has
        // none.
        return itemsInLine.fold(0) { size, item -> max(itemMainAxisSize(item, textLayout.orientation()), size) }
    }

    override fun prefetch(lineIndex: Int, onItemPrefetched: (Int, Int) -> Unit) =
        prefetchScope.fetchLine(lineIndex) { prefetchResult ->
            // Only the last prefetched item is reported, and only if there was one.
            var lastIndex: Int = Int.MIN_VALUE
            for (index in 0 until prefetchResult.itemCount()) {
                lastIndex = mainAxisExtent(prefetchResult.itemSizeAt(index))
            }
            if (lastIndex != Int.MIN_VALUE) {
                onItemPrefetched.invoke(lineIndex, lastIndex)
            }
        }

    override val lastItemIndex: Int
        get() = (textLayout as? LazyLayoutInfo)?.let {
            // Maps the last line to an item index through lineToItemIndex. It gives -1 when there
            // are no lines or the layout is not a LazyLayoutInfo.
            if (lineCount == 0) -1
            else it.lineToItemIndex().invoke(lineCount - 1)
        } ?: -1

    override val density: IUnitConverter?
        get() = (textLayout as? LazyLayoutInfo)?.density()

    override val topOffset: Int
        get() {
            val visibleRelevantItem = textLayout.visibleItemsInfo().first()
            val offset = itemMainAxisOffset(visibleRelevantItem, textLayout.orientation()) +
                    textLayout.viewportStartOffset()
            // Only a negative offset counts. An item starting at -30 gives 30, and one starting at
            // +10 gives 0.
            return abs(offset.coerceAtMost(0))
        }

    override val heightOffset: Int
        get() {
            val visibleRelevantItem = textLayout.visibleItemsInfo().last()
            val offset = (itemMainAxisOffset(visibleRelevantItem, textLayout.orientation()) +
                    itemMainAxisSize(visibleRelevantItem, textLayout.orientation()) +
                    textLayout.afterContentPadding()) -
                    textLayout.viewportEndOffset()
            // Measures how far the last item's end plus the after-content padding lies from the
            // viewport end. For example, 900 + 20 - 880 gives 40, and overshoot in either
            // direction is returned as a positive number.
            return abs(offset)
        }

    fun LazyItemInfo.lineIndex(): Int = itemLineIndex(this, textLayout.orientation())
}
