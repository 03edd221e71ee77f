/*
 * Bridges a view's system gesture exclusion rectangles: reading copies them into a fresh RectList,
 * and writing replaces them with the list's contents.
 */
package com.sydaren.mobile.impl

import android.graphics.Rect

@vhf
class ExclusionRects(rect: Consumer3) : RectBinding(rect) {
    override fun getRects(): RectList<Rect> {
        val rects = RectList<Rect>(arrayOfNulls(16), 0)
        rects.addAll(rects.size, targetView().systemGestureExclusionRects)
        return rects
    }

    override fun setRects(rects: RectList<Rect>) {
        targetView().systemGestureExclusionRects = rects.toList()
    }

}
