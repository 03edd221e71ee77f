/*
 * Adapts android.graphics.Region to ClipRegion, passing AnchorRect edges in and turning the
 * platform bounds back into an AnchorRect through RectConverter.
 */
package com.sydaren.mobile.impl

import android.graphics.Region

internal class AndroidRegion : ClipRegion {

    val region = Region()

    override fun setRect(rect: AnchorRect) {
        region.set(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Casts the argument to AndroidRegion, so any other ClipRegion implementation throws
     * ClassCastException; like subtractRect, it returns Region.op's result, which is true when the
     * region stays non-empty.
     */
    override fun intersectWith(region: ClipRegion): Boolean {
        val r = this.region
        return r.op((region as AndroidRegion).region, Region.Op.INTERSECT)
    }

    override fun subtractRect(rect: AnchorRect): Boolean {
        return region.op(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            Region.Op.DIFFERENCE,
        )
    }

    override val bounds: AnchorRect
        get() = RectConverter.toAnchorRect(region.bounds)

    override val isEmpty: Boolean
        get() = region.isEmpty
}
