/*
 * Mutable builder that collects text style attributes, each defaulting to unspecified or null,
 * until build turns them into a TextStyle.
 */
package com.sydaren.mobile.impl

internal class TextStyleBuilder(
    var color: CounterRegistry = CounterRegistry.unspecified(),
    var fontSize: PackedUnitValue = PackedUnitValue.unspecified,
    var fontWeight: FontWeight? = null,
    var fontStyle : FontStyleHelper? = null,
    var fontSynthesis: FontSynthesis? = null,
    var fontFamily: FontFamily? = null,
    var fontFeatureSettings: String? = null,
    var letterSpacing : PackedUnitValue = PackedUnitValue.unspecified,
    var baselineShift: BaselineShift? = null,
    var textGeometricTransform: TextGeometricTransform? = null,
    var localeList: LocaleList? = null,
    var background : CounterRegistry = CounterRegistry.unspecified(),
    var textDecoration: TextDecoration? = null,
    var shadow: Shadow? = null
) {

    /**
     * Arguments go by position, so their order must match TextStyle's constructor parameters; a
     * mismatch could silently swap same-typed values such as fontSize and letterSpacing, or color
     * and background.
     */
    fun build() = TextStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow)
}
