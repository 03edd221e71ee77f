/*
 * Interpolates ShadowStyle values field by field. A nullable wrapper handles pairs where one or
 * both endpoints are missing, and returns null only when both are null.
 */
package com.sydaren.mobile.impl

// A missing endpoint is replaced by the transparent copy of the other one.
fun lerpNullable(a: ShadowStyle?, b: ShadowStyle?, t: Float): ShadowStyle? {
    return when {
        a == null && b == null -> null
        // The !! cannot fail here, because the previous branch has already handled the case where
        // both are null.
        a == null -> lerp(b!!.transparentCopy(), b, t)
        b == null -> lerp(a, a.transparentCopy(), t)
        else -> lerp(a, b, t)
    }
}

fun lerp(a: ShadowStyle, b: ShadowStyle, t: Float): ShadowStyle {
    // blendMode comes from a while t is below 0.5 and from b from 0.5 on. The brush becomes null
    // if BrushStyle.lerp returns something other than a FillBrush.
    return ShadowStyle(
        lerpFloat(a.radius, b.radius, t),
        lerpFloat(a.spread, b.spread, t),
        lerpPackedOffset(a.offset, b.offset, t),
        lerpColor(a.color, b.color, t),
        (BrushStyle.lerp(a.brush, b.brush, t)) as? FillBrush,
        lerpAlpha(a.alpha, b.alpha, t),
        if (t < 0.5f) a.blendMode else b.blendMode
    )
}
