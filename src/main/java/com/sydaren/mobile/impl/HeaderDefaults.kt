package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

/**
 * Default values for a header.
 */
@Stable
object HeaderDefaults {

    /** Title text style – uses [TextStyleToken.TitleLarge]. */
    val titleStyle: TextStyleToken = TextStyleToken.TitleLarge

    /** Label text style – uses [TextStyleToken.LabelMedium]. */
    val labelStyle: TextStyleToken = TextStyleToken.LabelMedium

    /** Default header height. */
    val headerHeight: Float = DpUnits.of(64.0f)
}
