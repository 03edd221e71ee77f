/*
 * Builds CornerShape values. roundedShape puts one fixed CornerSize on all four corners through
 * fromCorner, and lerp interpolates each corner on its own through CornerLerp.
 */
package com.sydaren.mobile.impl

fun roundedShape(size: Float): CornerShape {
    val corner = CornerSizes.fixed(size)
    return fromCorner(corner)
}

fun fromCorner(corner: CornerSize): CornerShape {
    return CornerShape(corner, corner, corner, corner)
}

fun lerp(a: CornerShape, b: CornerShape, t: Float): CornerShape {
    return CornerShape(
        CornerLerp.lerp(a.topStart, b.topStart, t),
        CornerLerp.lerp(a.topEnd, b.topEnd, t),
        CornerLerp.lerp(a.bottomEnd, b.bottomEnd, t),
        CornerLerp.lerp(a.bottomStart, b.bottomStart, t)
    )
}
