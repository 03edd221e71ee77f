/*
 * Holds fixed theme values in one object: a light and dark color for each of four palettes, two
 * text styles, spacing steps and sizes. They are read from ColorGroups, ShapeTokens and Spacing
 * when the object is first used.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.ColorGroups

@Keep
object ThemeStyleTokens {

    /**
     * Each palette takes slot 1 of its group's VariantB entry as the light color and slot 2 as the
     * dark color.
     */
    @Keep
    object PrimaryPalette {
        val lightColor = ColorGroups.GroupA.GroupAVariantB.getSlot1
        val darkColor = ColorGroups.GroupA.GroupAVariantB.getSlot2
    }

    @Keep
    object SecondaryPalette {
        val lightColor = ColorGroups.GroupB.GroupBVariantB.getSlot1
        val darkColor = ColorGroups.GroupB.GroupBVariantB.getSlot2
    }

    @Keep
    object TertiaryPalette {
        val lightColor = ColorGroups.GroupC.GroupCVariantB.getSlot1
        val darkColor = ColorGroups.GroupC.GroupCVariantB.getSlot2
    }

    @Keep
    object SurfacePalette {
        val lightColor = ColorGroups.GroupD.GroupDVariantB.getSlot1
        val darkColor = ColorGroups.GroupD.GroupDVariantB.getSlot2
    }

    /**
     * The two text styles share ShapeTokens.shapes as font family and differ only in size and
     * weight.
     */
    val primaryTextStyle = TextStyle(
        fontSize = ShapeTokens.defaultRadii.small,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ShapeTokens.shapes
    )

    val secondaryTextStyle = TextStyle(
        fontSize = ShapeTokens.defaultRadii.tiny,
        fontWeight = FontWeight.Normal,
        fontFamily = ShapeTokens.shapes
    )

    val smallSpacing: Dp = Spacing.spacing8
    val mediumSpacing = Spacing.spacing4
    val largeSpacing = Spacing.spacing4
    val noSpacing = 0.dp

    /**
     * A badge is a pill: its corner radius is larger than half its height.
     */
    val defaultRadius = 40.dp
    /**
     * These sizes are fixed dp values, not taken from Spacing.
     */
    val iconSize: Dp = 20.dp
    val labelSize: Dp = 14.dp
}
