package com.sydaren.mobile.impl

/** Compose's text style. */
typealias TextStyle = androidx.compose.ui.text.TextStyle
