/*
 * Holds constant theme tokens: a surface color, a corner radius, a container shape and secondary
 * color roles.
 */
package com.sydaren.mobile.impl

@Keep2
internal object ThemeTokens5 {
    val surfaceToken: ColorToken = ColorToken.SurfaceContainer
    val cornerRadius = DimensionTokens.baseValue()
    val containerShape: ShapeToken = ShapeToken.CornerExtraSmall
    val secondaryColor: ColorToken = ColorToken.Secondary
    val secondaryContainerColor: ColorToken = ColorToken.SecondaryContainer
    val onSecondaryContainerColor: ColorToken = ColorToken.OnSecondaryContainer
    /**
     * Initialized in declaration order, so contentColor and iconColor both resolve to
     * OnSecondaryContainer.
     */
    val contentColor: ColorToken = onSecondaryContainerColor
    val iconColor: ColorToken = contentColor
}
