/*
 * Fixed immutable dp constants: sizes 32 and 56, spacing 6, inset 24.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
object Dimens {
    val smallSize: Dp = 32.0f.dp
    val largeSize: Dp = 56.0f.dp
    val spacing: Dp = 6.0f.dp
    val inset: Dp = 24.0f.dp
}
