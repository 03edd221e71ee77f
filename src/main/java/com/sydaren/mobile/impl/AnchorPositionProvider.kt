package com.sydaren.mobile.impl

/**
 * This is a position provider that aligns the popup's anchor point on the
 * center horizontally of the anchor view with a specific offset along the y
 * axis.
 */
class AnchorPositionProvider : wbe {
    /**
     * Vertical offset of the popup in pixels.
     */
    var yOffset: Int = 0

    /**
     * popupContentSize holds width in the high 32 bits and height in the low 32 bits. The result
     * packs x and y the same way. For an anchor at left 100 and width 200 with a popup width of
     * 80, x is 160.
     */
    override fun a(
        anchorBounds: AnchorRect,
        windowSize: Long,
        layoutDirection: kda,
        popupContentSize: Long
    ): PackedOffset {
        // Horizontal position is just centered
        val x: Int =
            anchorBounds.left + ((anchorBounds.width - (popupContentSize shr 32).toInt()) / 2)

        // Vertically place above the anchor with an offset
        var y: Int = anchorBounds.top - (popupContentSize and 0xFFFFFFFFL).toInt() - yOffset

        // If the popup goes off the top of the screen, we put it below the anchor
        if (y < 0) {
            y = anchorBounds.bottom + yOffset
        }

        // The mask keeps a negative y from overwriting x.
        return PackedOffset((x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL))
    }
}
