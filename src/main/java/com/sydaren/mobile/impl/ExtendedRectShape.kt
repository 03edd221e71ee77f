/*
 * Shape that extends a full-height rectangle outline past each side by the corner radius in
 * pixels; layoutDirection is ignored.
 */
package com.sydaren.mobile.impl

/**
 * Rectangle outline extended horizontally on both sides by the corner radius.
 */
internal object ExtendedRectShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val cornerPixelSize = with(density) {
            CornerDefaults.radius().toPx()
        }
        // With a radius of 8px and a width of 100, the rectangle runs from -8 to 108.
        return Outline.Rectangle(
            Rect(
                -cornerPixelSize,
                0f,
                size.width + (cornerPixelSize),
                size.height
            )
        )
    }
}
