package com.sydaren.mobile.impl

/** Compose's modifier. */
typealias Modifier = androidx.compose.ui.Modifier
