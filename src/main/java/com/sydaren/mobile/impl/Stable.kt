package com.sydaren.mobile.impl

/** Compose's stability annotation. */
typealias Stable = androidx.compose.runtime.Stable
