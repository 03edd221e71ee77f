package com.sydaren.mobile.impl

/** Compose's modifier. */
typealias UiModifier = androidx.compose.ui.Modifier
