/*
 * Adapts a ListLayout to ScrollInfo. Each property is a getter that reads the layout's current
 * values on every access, so nothing is cached except the derived item count. Scrolling is handed
 * back to the layout's own scrollToItem.
 */
package com.sydaren.mobile.impl

internal fun ListLayout.createScrollAdapter(reverse: Boolean): ScrollInfo = object : ScrollInfo {
    override val averageItemSize: Float
        get() = ListMath.itemSize(firstVisibleIndex, firstVisibleOffset)

    // The content length is the viewport's end plus the padding after the content.
    override val contentLength get() = layoutInfo.run { viewportEnd + afterContentPadding }

    override val scrollOffset: Float
        get() = ListMath.scrollOffset(firstVisibleIndex, firstVisibleOffset, canScrollForward)

    override suspend fun scrollToItem(index: Int) {
        this@createScrollAdapter.scrollToItem(index)
    }

    // derivedStateOf lets readers of itemCount react only when the count itself changes, not on
    // every layout change.
    private val itemCountState = derivedStateOf { layoutInfo.itemCount }
    private val itemCount: Int get() = itemCountState.value
    override val visibleRange: IndexBounds get() = if (reverse) IndexBounds(itemCount, 1) else IndexBounds(1, itemCount)

    override val viewportSize: Int
        get() = layoutInfo.run {
            // The size packs the width into the upper and the height into the lower 32 bits.
            val hValue = size shr Int.SIZE_BITS
            // The mask keeps the lower 32 bits. For example, width 1080 and height 1920 packed as
            // (1080 shl 32) or 1920 give hValue 1080 and vValue 1920.
            val vValue = size and 0xFFFF_FFFF
            // A vertical list measures its viewport by height, so it returns 1920 in the example;
            // any other orientation returns the width.
            when (orientation) {
                Orientation.Vertical -> vValue
                else -> hValue
            }
        }.toInt()
}
