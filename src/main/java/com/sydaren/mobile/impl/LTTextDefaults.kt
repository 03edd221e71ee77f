/*
 * Builds the app's shared text styles. Each public method passes one of the private color fields,
 * one of ShapeTokens.defaultRadii's sizes and a weight positionally to TextStyle.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import unnamed.ColorPalettes
import unnamed.DelayConfig

/**
 * Each call builds a new TextStyle. All styles share ShapeTokens.shapes and differ only in
 * color, size and weight.
 */
@Keep2
public object LTTextDefaults {
    /**
     * These vals are read once, when the object is first used, so every call to a style method
     * reuses the same color values.
     */
    private val titleColor = ColorPalettes.TonesJ.getTone6
    private val titleDarkColor = ColorPalettes.HuesD.getTone6
    private val bodyPrimaryColor = ColorPalettes.PaletteA.getTone9
    private val bodySecondaryColor = DelayConfig.Delays.secondValue
    private val largeBodyColor = ColorPalettes.HuesD.getTone6
    private val largeSemiBoldDarkColor = ColorPalettes.HuesD.getTone6
    private val smallBoldColor = ColorPalettes.PaletteA.getTone9
    private val smallSemiBoldColor = ColorPalettes.HuesD.getTone6
    private val smallColor = ColorPalettes.PaletteA.getTone9
    private val unusedColor = ColorPalettes.HuesD.getTone6

    /**
     * The positional order of TextStyle is color, fontSize and fontWeight, so extraLarge is taken
     * as the font size here.
     */
    @Composable
    public fun titleStyle(): TextStyle = TextStyle(
        titleColor,
        ShapeTokens.defaultRadii.extraLarge,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * Identical to titleStyle except that the color comes from ColorPalettes.HuesD instead of
     * ColorPalettes.TonesJ.
     */
    @Composable
    public fun titleDarkStyle(): TextStyle = TextStyle(
        titleDarkColor,
        ShapeTokens.defaultRadii.extraLarge,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun bodyPrimaryStyle(): TextStyle = TextStyle(
        bodyPrimaryColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun bodySecondaryStyle(): TextStyle = TextStyle(
        bodySecondaryColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun largeBodyStyle(): TextStyle = TextStyle(
        largeBodyColor,
        ShapeTokens.defaultRadii.large,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * Uses FontWeight.Bold, so this style differs from largeBodyStyle only in weight; both colors
     * come from HuesD.getTone6.
     */
    @Composable
    public fun largeSemiBoldDarkStyle(): TextStyle = TextStyle(
        largeSemiBoldDarkColor,
        ShapeTokens.defaultRadii.large,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun smallStyle(): TextStyle = TextStyle(
        smallColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.Normal,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * This is the only style here that uses FontWeight.SemiBold.
     */
    @Composable
    public fun smallSemiBoldStyle(): TextStyle = TextStyle(
        smallSemiBoldColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.SemiBold,
        fontFamily = ShapeTokens.shapes,
    )

    @Composable
    public fun smallBoldStyle(): TextStyle = TextStyle(
        smallBoldColor,
        ShapeTokens.defaultRadii.small,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )

    /**
     * Reuses titleColor and Bold from titleStyle but with the medium size, so it differs from
     * titleStyle only in size.
     */
    @Composable
    public fun defaultStyle(): TextStyle = TextStyle(
        titleColor,
        ShapeTokens.defaultRadii.medium,
        FontWeight.Bold,
        fontFamily = ShapeTokens.shapes,
    )
}
