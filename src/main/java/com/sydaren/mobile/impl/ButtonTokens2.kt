/*
 * Maps button styling roles to shared color, text style, shape and dp tokens, with many roles
 * reusing an earlier property instead of naming a token again. Object properties initialize in
 * declaration order, so each alias must stay below the property it copies.
 */
package com.sydaren.mobile.impl

@Keep2
internal object ButtonTokens2 {
    val containerColor = ColorToken.Primary
    val disabledContainerColor = containerColor
    val disabledIconColor = containerColor
    val disabledOpacity = OpacityTokens.value()
    val disabledTextColor = ColorToken.OnSurface
    val focusColor = disabledIconColor
    val hoverColor = disabledIconColor
    val outlineColor = disabledTextColor
    val pressedColor = disabledIconColor

    val selectedContainerColor = disabledTextColor
    val selectedIconColor = disabledTextColor
    val textColor = ColorToken.OnSurfaceVariant
    val titleTextStyle = TextStyleToken.TitleSmall

    val trailingIconColor = disabledTextColor

    val unselectedContainerColor = ColorToken.Surface

    val draggedColor = disabledIconColor

    val leadingIconColor = textColor

    val labelTextColor = trailingIconColor

    val iconColor = disabledIconColor

    val defaultElevation = DpFactory.dp(3f)
    val cornerShape = ShapeToken.CornerNone

    val shape = ShapeFactory.rounded(DpFactory.dp(3f))

    /**
     * Follows iconColor, then disabledIconColor, then containerColor, so this resolves to
     * ColorToken.Primary.
     */
    val disabledLabelTextColor = iconColor

    val containerHeight = DpFactory.dp(48f)

    val spec = DpFactory.dp(64f)
    val iconSize: Float = DpFactory.dp(24f)
}
