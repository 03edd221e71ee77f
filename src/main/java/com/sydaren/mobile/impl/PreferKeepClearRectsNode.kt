/*
 * Reads and writes the host view's preferKeepClearRects. A read copies the view's rectangles into
 * a new RectList with initial capacity 16, and a write replaces the view's list.
 */
package com.sydaren.mobile.impl

import android.graphics.Rect

@PlatformApiRequired
internal class PreferKeepClearRectsNode(rect: Consumer3) : KeepClearRectsNode(rect) {
    override fun getKeepClearRects(): RectList<Rect> {
        val result = RectList(arrayOfNulls<Rect>(16), 0)
        val rects = getHostView().preferKeepClearRects
        result.addAll(result.size(), rects)
        return result
    }

    override fun setKeepClearRects(rects: RectList<Rect>) {
        getHostView().preferKeepClearRects = rects.asMutableList()
    }
}
