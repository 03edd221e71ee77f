package com.sydaren.mobile.impl

/** Compose's colour value. */
typealias Color = androidx.compose.ui.graphics.Color
