/*
 * Groups fixed surface styling values: color, elevation, shape and text tokens plus dp sizes.
 */
package com.sydaren.mobile.impl

@Keep2
object SurfaceDefaults2 {
    val surfaceColor = ColorToken.Surface
    val tonalElevation = ElevationTokens.instance.tonalElevation
    val largeDimension = DpFactory.dp(512.0f)
    val cornerShape = ShapeToken.CornerExtraLarge
    val surfaceTintColor = ColorToken.SurfaceTint
    val dialogWidth = DpFactory.dp(328.0f)
    val minHeight = DpFactory.dp(120.0f)
    val widthLarge = DpFactory.dp(328.0f)
    val iconColor = ColorToken.OnSurfaceVariant
    val headlineStyle = TextStyleToken.HeadlineLarge
    /**
     * Reuses iconColor, so both resolve to OnSurfaceVariant.
     */
    val subheadColor = iconColor
    val labelStyle = TextStyleToken.LabelLarge
}
