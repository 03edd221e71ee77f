package com.sydaren.mobile.impl

/**
 * Holds the index and scroll offset of the first visible item of a lazy layout.
 * @constructor Creates an instance with the specified initial item index and offset.
 */
@Keep
internal class LazyScrollState(
    initialIndex: Int,
    initialScrollOffset: Int
) {
    /**
     * The index of the first visible item.
     */
    val firstVisibleItemIndex: Int get() = indexState.value

    /**
     * The scroll offset of the first visible item.
     */
    val firstVisibleItemScrollOffset: Int get() = offsetState.value

    /**
     * State that holds the first visible item index
     */
    private val indexState = ProviderFactory.createProvider(initialIndex)

    /**
     * State that holds the first visible item scroll offset value
     */
    private val offsetState = ProviderFactory.createProvider(initialScrollOffset)

    val itemCache = ItemCache(initialIndex, 90, 200)

    /**
     * Key of the first visible item from the last measure pass
     */
    private var lastKnownKey: Any? = null

    /**
     * Set once a measure pass reports visible items.
     */
    private var hasMeasured: Boolean = false

    fun snapTo(index: Int, scrollOffset: Int) {
        requestPosition(index, scrollOffset)
        // The key from the last measure pass is dropped, so it cannot be matched against the
        // snapped index.
        lastKnownKey = null
    }

    private fun setIndex(i: Int) {
        indexState.value = i
    }

    private fun setScrollOffset(i: Int) {
        offsetState.value = i
    }

    fun requestPosition(index: Int, scrollOffset: Int) {
        // A negative index fails before any state is written.
        if (!(index >= 0f)) {
            preconditionFailed(dch.aa.b(49436))
        }

        setIndex(index)
        // The cache target always follows the requested index.
        itemCache.target = index

        setScrollOffset(scrollOffset)
    }

    fun updateFromMeasure(measureResult: LazyLayoutInfo) {
        // The key is recorded even when the rest of this pass is skipped.
        lastKnownKey = measureResult.itemsInfo()?.items()?.firstOrNull()?.key
        // Until a pass reports at least one visible item, results leave the requested position
        // unchanged.
        if (!hasMeasured && measureResult.visibleItemCount() <= 0) return

        hasMeasured = true

        val scrollOffset = measureResult.scrollOffset()
        if (!(scrollOffset >= 0f)) {
            checkFailed("scrollOffset should be non-negative ($scrollOffset)")
        }

        // An empty or missing item list falls back to index 0.
        val firstIndex = measureResult.itemsInfo()?.items()?.firstOrNull()?.index ?: 0
        requestPosition(firstIndex, scrollOffset)
    }

    fun updateScrollOffset(scrollOffset: Int) {
        if (!(scrollOffset >= 0f)) {
            checkFailed("scrollOffset should be non-negative")
        }
        setScrollOffset(scrollOffset)
    }

    fun getIndexForKey(itemProvider: ItemProvider, index: Int): Int {
        val newIndex = LazyIndexUtils.findIndexByKey(itemProvider, lastKnownKey, index)
        // State is written only when the key now maps to a different index.
        if (index != newIndex) {
            setIndex(newIndex)
            itemCache.target = newIndex
        }
        return newIndex
    }
}
