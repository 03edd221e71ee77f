/*
 * Exposes a layout owner's density, font scale, layout direction, root coordinates and root width
 * as a placement scope, reading each value from the owner on every access instead of storing it.
 */
package com.sydaren.mobile.impl

internal class DensityScopeAdapter(private val owner: LayoutOwner) : Placeable.PlacementScope() {
    override val density: Float
        get() = owner.density.density

    override val fontScale: Float
        get() = owner.density.fontScale

    override val layoutDirection: LayoutDirection
        get() = owner.layoutDirection

    override val coordinates: LayoutCoordinates
        get() = owner.root.coordinates

    override val width: Int
        get() = owner.root.width
}
