/*
 * Collects button styling values in one object: a few come directly from ColorToken, ShapeToken,
 * TextStyleToken or dp literals, and the rest are aliases that copy an earlier entry. Following a
 * chain of aliases back to its start gives the real value, so editing one root token recolors
 * every alias below it. Because object initializers run top to bottom, each alias has to stay
 * below the token it copies.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.unit.dp

@KeepMembers
object ButtonTokens {
    val primaryColor = ColorToken.Primary
    val buttonHeight = 56.0.dp
    val cornerShape = ShapeToken.CornerExtraSmall
    val disabledBorderColor = ColorToken.OnSurface
    /**
     * This chain runs on through disabledOutlineColor and then into enabledTextColor,
     * enabledContentColor, enabledLabelColor and enabledBorderColor, so all of them resolve to
     * ColorToken.OnSurface.
     */
    val disabledLabelColor = disabledBorderColor
    val disabledContentColor = disabledLabelColor
    val disabledIconColor = disabledContentColor
    val disabledBorderWidth = 1.0.dp
    val disabledIconFill = disabledIconColor
    val disabledIconTint = disabledIconFill
    val errorBorderColor = ColorToken.Error
    val disabledHintColor = disabledIconTint
    /**
     * errorLabelColor through errorTextColor all resolve to ColorToken.Error.
     */
    val errorLabelColor = errorBorderColor
    val onSurfaceVariantColor = ColorToken.OnSurfaceVariant
    val errorContentColor = errorLabelColor
    val errorIconColor = errorContentColor
    val errorIconTint = errorIconColor
    val disabledTextColor = disabledHintColor
    val errorInnerColor = ColorToken.OnErrorContainer
    /**
     * The hover, pressed and trailing icon colors all trace back to ColorToken.OnSurfaceVariant.
     */
    val hoverIconColor = onSurfaceVariantColor
    /**
     * errorFocusColor and onErrorColor follow ColorToken.OnErrorContainer, not Error.
     */
    val errorFocusColor = errorInnerColor
    val errorHintColor = errorIconTint
    val onErrorColor = errorFocusColor
    val disabledFillColor = disabledTextColor
    val errorFillColor = errorHintColor
    val hoverIconTint = hoverIconColor
    val errorCaretColor = errorFillColor
    val errorOutlineColor = errorCaretColor
    val errorTextColor = errorOutlineColor
    val disabledOutlineColor = disabledFillColor
    val focusedBorderColor = primaryColor
    val hoverLabelColor = hoverIconTint
    val focusLabelColor = focusedBorderColor
    val focusedBorderWidth = 2.0.dp
    val hoverContentColor = hoverLabelColor
    val hoverColor = hoverContentColor
    val enabledTextColor = disabledOutlineColor
    val enabledContentColor = enabledTextColor
    /**
     * Joins the hover chain, so enabled icons get OnSurfaceVariant while enabled text and borders
     * get OnSurface.
     */
    val enabledIconColor = hoverColor
    val enabledLabelColor = enabledContentColor
    val enabledBorderWidth = 1.0.dp
    val enabledIconTint = enabledIconColor
    val hoverBorderColor = enabledIconTint
    val enabledBorderColor = enabledLabelColor
    val labelTextStyle = TextStyleToken.BodyLarge
    val pressedContainerColor = hoverBorderColor
    val pressedContainerTint = pressedContainerColor
    val pressedFillColor = pressedContainerTint
    val pressedColor = pressedFillColor
    val inputTextStyle = labelTextStyle
    val pressedTint = pressedColor
    val iconSize = 24.0.dp
    val outlineColor = ColorToken.Outline
    val outlineWidth = 1.0.dp
    val pressedFill = pressedTint
    val smallTextStyle = TextStyleToken.BodySmall
    val trailingIconColor = pressedFill
    val trailingIconSize = 24.0.dp
}
