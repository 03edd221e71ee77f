package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

/**
 * Each call builds a new ShapeConfig. All styles share ShapeTokens.shapes and differ only in
 * color, size and weight.
 */
@Keep2
public object LTTextDefaults {
    private val titleColor = ColorPalettes.TonesJ.tone6
    private val titleDarkColor = ColorPalettes.HuesD.tone6
    private val bodyPrimaryColor = ColorPalettes.PaletteA.tone9
    private val bodySecondaryColor = DelayConfig.Delays.secondValue
    private val largeBodyColor = ColorPalettes.HuesD.tone6
    private val largeSemiBoldDarkColor = ColorPalettes.HuesD.tone6
    private val smallBoldColor = ColorPalettes.PaletteA.tone9
    private val smallSemiBoldColor = ColorPalettes.HuesD.tone6
    private val smallColor = ColorPalettes.PaletteA.tone9
    private val unusedColor = ColorPalettes.HuesD.tone6

    /**
     * Composable, so these may be called only during composition.
     */
    @Composable
    public fun titleStyle(): ShapeConfig = ShapeConfig(
        titleColor,
        ShapeTokens.defaultRadii.extraLarge,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun titleDarkStyle(): ShapeConfig = ShapeConfig(
        titleDarkColor,
        ShapeTokens.defaultRadii.extraLarge,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun bodyPrimaryStyle(): ShapeConfig = ShapeConfig(
        bodyPrimaryColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun bodySecondaryStyle(): ShapeConfig = ShapeConfig(
        bodySecondaryColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun largeBodyStyle(): ShapeConfig = ShapeConfig(
        largeBodyColor,
        ShapeTokens.defaultRadii.large,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun largeSemiBoldDarkStyle(): ShapeConfig = ShapeConfig(
        largeSemiBoldDarkColor,
        ShapeTokens.defaultRadii.large,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun smallStyle(): ShapeConfig = ShapeConfig(
        smallColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * This is the only style that uses FontWeight.SemiBold.
     */
    @Composable
    public fun smallSemiBoldStyle(): ShapeConfig = ShapeConfig(
        smallSemiBoldColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.SemiBold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun smallBoldStyle(): ShapeConfig = ShapeConfig(
        smallBoldColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * Reuses the title color, with medium size and Bold weight.
     */
    @Composable
    public fun defaultStyle(): ShapeConfig = ShapeConfig(
        titleColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )
}
