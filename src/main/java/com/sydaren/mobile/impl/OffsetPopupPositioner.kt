/*
 * Places a popup above its anchor, offset by verticalOffset, and drops it below the anchor when it
 * would cross the top; sizes arrive packed with width in the high 32 bits and height in the low
 * 32.
 */
package com.sydaren.mobile.impl

internal class OffsetPopupPositioner : PopupPositionProvider {
    var verticalOffset: Int = 0
    override fun calculatePosition(
        anchorBounds: AnchorRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long
    ): Long {
        var x = anchorBounds.left
        val maxW = (popupContentSize shr 32).toInt()
        val maxH = (popupContentSize and 4294967295L).toInt()
        // For example, with window width 1000, anchor left 900 and right 980, and popup width 200,
        // x becomes 980 - 200 = 780.
        if (x + maxW > (windowSize shr 32).toInt()) {
            x = anchorBounds.right - maxW
            if (x < 0) {
                x = anchorBounds.left + (anchorBounds.width - maxW) / 2
            }
        }
        var y = anchorBounds.top - maxH - verticalOffset
        if (y < 0) {
            y = anchorBounds.bottom + verticalOffset
        }
        return IntOffsetFactory.pack((x.toLong() shl 32) or (y.toLong() and 4294967295L))
    }
}
