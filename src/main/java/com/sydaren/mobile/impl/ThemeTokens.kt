/*
 * Holds fixed shape values: a plain radius number, two dp radii and references to shared corner
 * shapes.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.unit.dp

@TypeMarker
object ThemeTokens {
    val fullRadius: Float = 50.0f

    val smallRadius = 2.0.dp
    val largeRadius = 40.0.dp
    val cornerShape = ShapeToken.CornerFull
    val primaryShape = CornerShapes.primary
    val secondaryShape = CornerShapes.secondary

}
