/*
 * Shared dp sizes from 16 to 80; iconSize and iconPadding both equal 26 dp.
 */
package com.sydaren.mobile.impl

@ith
object IconSizes {
    val largeSize: Dp = 80.0.dp
    val smallSize: Dp = 16.0.dp
    val mediumSize: Dp = 28.0.dp
    val iconSize: Dp = 26.0.dp
    val iconPadding: Dp = 26.0.dp
}
