/*
 * Gathers the fixed sizes, paddings, shapes and colours that the LT buttons share. The colour and
 * elevation sets come from Material 3's ButtonDefaults, overridden in a few places. Those
 * functions are @Composable, so they can only run inside composition, where the current
 * MaterialTheme is read.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The sizes, shapes and colours of the LT buttons (LtButtonKt), on Material 3's button defaults.
 * (ButtonTokens.kt beside it is a copy of Material 3's text-field tokens that nothing calls.)
 */
internal object ButtonTokens {
    val shape = RoundedCornerShape(8.dp)
    val chipShape = CircleShape
    /**
     * The minimum width follows the Material default, while the minimum height is a fixed 48dp.
     */
    val minWidth = ButtonDefaults.MinWidth
    val minHeight = 48.dp
    val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
    val chipContentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
    val floatingContentPadding = PaddingValues(16.dp)
    val iconSpacing = ButtonDefaults.IconSpacing
    val iconSize = ButtonDefaults.IconSize
    val borderWidth = 1.dp
    /**
     * The border colour and progress colour use the same opaque ARGB value. The disabled border
     * and the progress background keep its RGB but use lower alpha in the top byte (0x61 and
     * 0x33).
     */
    val borderColor = Color(0xFF1F3A5F)
    val disabledBorderColor = Color(0x611F3A5F)
    val progressBackgroundColor = Color(0x331F3A5F)
    val progressColor = Color(0xFF1F3A5F)

    @Composable
    fun primaryButtonColors(): ButtonColors = ButtonDefaults.buttonColors()

    /**
     * Only the enabled and disabled container colours become transparent. The content colours keep
     * the theme defaults.
     */
    @Composable
    fun delayedButtonColors(): ButtonColors =
        ButtonDefaults.buttonColors(containerColor = Color.Transparent, disabledContainerColor = Color.Transparent)

    @Composable
    fun outlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors()

    @Composable
    fun textButtonColors(): ButtonColors = ButtonDefaults.textButtonColors()

    @Composable
    fun chipButtonColors(): ButtonColors = ButtonDefaults.filledTonalButtonColors()

    /**
     * The container takes the current theme's primaryContainer, so it follows the colour scheme in
     * effect at the call site.
     */
    @Composable
    fun floatingButtonColors(): ButtonColors =
        ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer)

    /**
     * Uses the elevated-button elevation set rather than the filled button's default.
     */
    @Composable
    fun floatingButtonElevation(): ButtonElevation = ButtonDefaults.elevatedButtonElevation()
}
