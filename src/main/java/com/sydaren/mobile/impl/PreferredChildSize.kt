/*
 * Immutable holder pairing a pre-scaling crop rectangle with two child sizes.
 */
package com.sydaren.mobile.impl

import android.graphics.Rect
import android.util.Size

data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size
)
