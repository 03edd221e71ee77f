package com.sydaren.mobile.impl

import androidx.compose.ui.graphics.Color

/** Builds Compose colours from packed ARGB literals (the colour tables in `unnamed`). */
object ColorUtil {
    fun fromLong(argb: Long): Color = Color(argb)

    fun fromInt(argb: Int): Color = Color(argb)
}
