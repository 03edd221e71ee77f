/*
 * Helpers that build RoundedCornerShape values, either uniform from one size or CornerSize, or
 * interpolated between two shapes.
 */
package com.sydaren.mobile.impl

fun roundedCornerShape(size: Float): RoundedCornerShape {
    return roundedCornerShapeFromCorner(CornerSizes.fromSize(size));
}

fun roundedCornerShapeFromCorner(corner: CornerSize): RoundedCornerShape {
    return RoundedCornerShape(corner, corner, corner, corner);
}

fun lerpShape(start: RoundedCornerShape, stop: RoundedCornerShape, fraction: Float): RoundedCornerShape {
    // Each corner is interpolated on its own by ShapeFactory.lerp with the same fraction, in the
    // constructor's topStart, topEnd, bottomEnd, bottomStart order.
    return RoundedCornerShape(ShapeFactory.lerp(start.getTopStart(), stop.getTopStart(), fraction), ShapeFactory.lerp(start.getTopEnd(), stop.getTopEnd(), fraction), ShapeFactory.lerp(start.getBottomEnd(), stop.getBottomEnd(), fraction), ShapeFactory.lerp(start.getBottomStart(), stop.getBottomStart(), fraction));
}
