/*
 * Builds a ResourceFont from a resource id, using default weight, style and loading strategy with
 * empty variation settings, and wraps a single font as a FontFamily.
 */
package com.sydaren.mobile.impl

fun createResourceFont(
    resId: Int,
    weight: FontWeight = FontWeight.normal,
    style: Int = FontStyleHelper.defaultStyle,
    loadingStrategy: Int = LoadingStrategyHelper.defaultStrategy
): Font {
    return ResourceFont(
        resId,
        weight,
        style,
        FontVariation.Settings(),
        loadingStrategy
    )
}

fun toFontListFamily(font: Font): FontFamily {
    return FontFamilies.of(font)
}
