package com.sydaren.mobile.impl

import androidx.compose.ui.unit.dp

/**
 * Fixed dp steps in multiples of 4 from 4 to 40, with 36 left out.
 */
object Spacing {
    val spacing4 = 4.dp
    val spacing8 = 8.dp
    val spacing12 = 12.dp
    val spacing16 = 16.dp
    val spacing20 = 20.dp
    val spacing24 = 24.dp
    val spacing28 = 28.dp
    val spacing32 = 32.dp
    val spacing40 = 40.dp

    /** Between a section's heading and its content, and between a sheet's sections. */
    val sectionSpacing = spacing16

    /** Between the lines of one section. */
    val itemSpacing = spacing8

    /** At the sides of a sheet. */
    val sheetPadding = spacing20

    /** Around a screen's content, as LTFullPage keeps at its sides. */
    val screenPadding = spacing20
}
