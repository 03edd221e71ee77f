package com.sydaren.mobile.impl

/** Compose's modifier. */
typealias ModifierCompanion = androidx.compose.ui.Modifier
