package com.sydaren.mobile.impl

import unnamed.ColorGroups

@Keep
object ThemeStyleTokens {

    @Keep
    object PrimaryPalette {
        /**
         * Both tones are read once, when PrimaryPalette is first accessed, and not again on later
         * reads.
         */
        val lightColor = ColorGroups.Primary.Tones.getLight()
        val darkColor = ColorGroups.Primary.Tones.getDark()
    }

    @Keep
    object SecondaryPalette {
        val lightColor = ColorGroups.Secondary.Tones.getLight()
        val darkColor = ColorGroups.Secondary.Tones.getDark()
    }

    @Keep
    object TertiaryPalette {
        val lightColor = ColorGroups.Tertiary.Tones.getLight()
        val darkColor = ColorGroups.Tertiary.Tones.getDark()
    }

    @Keep
    object SurfacePalette {
        val lightColor = ColorGroups.Surface.Tones.getLight()
        val darkColor = ColorGroups.Surface.Tones.getDark()
    }

    val primaryTextStyle = ShapeConfig(
        fontSize = ShapeTokens.defaultRadii.small,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ShapeTokens.shapes
    )

    val secondaryTextStyle = ShapeConfig(
        fontSize = ShapeTokens.defaultRadii.tiny,
        fontWeight = FontWeight.Normal,
        fontFamily = ShapeTokens.shapes
    )

    val smallSpacing: Dp = Spacing.instance.spacing8
    val mediumSpacing = Spacing.instance.spacing4
    val largeSpacing = Spacing.instance.spacing4
    val noSpacing = 0.dp

    /**
     * Read from ColorScheme.instance once, when ThemeStyleTokens is first initialized.
     */
    val defaultRadius = ColorScheme.instance.defaultRadius
    val iconSize: Dp = 20.dp
    val labelSize: Dp = 14.dp
}
