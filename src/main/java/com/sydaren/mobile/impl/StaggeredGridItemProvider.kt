/*
 * Adapts an ItemSource to ItemProvider for a staggered grid, taking counts, spans and content
 * types from the source and keys and indexes from spanLayout.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

private class StaggeredGridItemProvider(val itemSource: ItemSource) : ItemProvider {
    /**
     * Both lateinit fields must be assigned before keys, indexes or items are requested, or the
     * access throws.
     */
    lateinit var state: GridState

    lateinit var spanLayout: SpanLayout

    override fun getIntervals(): SpanLayout {
        return spanLayout
    }

    override fun indexOf(key: Any?): Int {
        return getIntervals().getIndex(key)
    }

    override fun getSpans(): SpanList {
        return itemSource.spans
    }

    override val itemCount: Int
        get() = itemSource.itemCount

    override fun getKey(index: Int): Any {
        // A key the layout does not supply falls back to the source's default key for that index.
        return getIntervals().getKey(index) ?: this.itemSource.defaultKey(index)
    }

    override fun getContentType(index: Int): Any? {
        return this.itemSource.getContentType(index)

    }

    @Composable
    override fun Item(index: Int, key: Any?) {
        ItemWrapper.pinnable(key, index, state.pinnedItems) {
            val interval = itemSource.intervals[index]
            // Index 13 in an interval starting at 10 becomes local position 3.
            val localIntervalIndex = index - interval.startIndex
            val item = (interval.value as IntervalContent).item
            item(NoOpImpl, localIntervalIndex)
        }
    }

    /**
     * Two providers are equal when they wrap equal sources, whatever their state or layout.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaggeredGridItemProvider) return false

        return this.itemSource == other.itemSource
    }

    override fun hashCode(): Int {
        return itemSource.hashCode()
    }

}
