/*
 * Holds a single ErrorState whose outline is a rectangle built from size alone. Layout direction
 * and density are ignored.
 */
package com.sydaren.mobile.impl

object ProviderHolder2 {
    val provider = object : ErrorState {
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: UnitConverter): ShapeOutline.Rectangle {
            return ShapeOutline.Rectangle(SizeRects.toRect(size))
        }

        override fun toString(): String = StringTable.StringLookup.lookup(48871)
    }
}
