package com.sydaren.mobile.impl

/**
 * A listener that is told about scroll and layout changes of a list.
 */
@RetainedMarker
interface ListScrollListener {
    /**
     * Optional hook object of this listener; none by default.
     */
    fun placementHook(): PlacementHook? = null

    /**
     * When an amount of [delta] has been scrolled so that this listener can update its state.
     */
    fun LineProvider.onScrollDelta(delta: Float, layoutInfo: LayoutInfo)

    /**
     * Called with the index of the first visible item.
     */
    fun PositionScope.onScrollPositionChanged(firstVisibleItemIndex: Int)

    /**
     * Called with the new [layoutInfo].
     */
    fun LineProvider.onLayoutChanged(layoutInfo: LayoutInfo)
}
