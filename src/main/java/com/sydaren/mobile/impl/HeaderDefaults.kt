package com.sydaren.mobile.impl

/**
 * Default values for a header.
 */
@StableMarker
object HeaderDefaults {

    /** Title text style – uses [TextStyleToken.TitleLarge]. */
    val titleStyle: TextStyleToken = TextStyleToken.TitleLarge

    /** Label text style – uses [TextStyleToken.LabelMedium]. */
    val labelStyle: TextStyleToken = TextStyleToken.LabelMedium

    /** Default header height. */
    val headerHeight: Float = DpUnits.of(64.0f)
}
