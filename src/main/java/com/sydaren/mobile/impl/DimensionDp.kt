package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Converts a dimension resource to [Dp] using the current density.
 */
@Composable
public fun dimenToDp(resId: Int): Dp {
    val density = LocalDensity.current
    // getDimension gives pixels, and dividing by density gives dp. For example, 48px at density
    // 2.0 is 24dp.
    return (LocalResources.current.getDimension(resId) / density.density).dp
}
