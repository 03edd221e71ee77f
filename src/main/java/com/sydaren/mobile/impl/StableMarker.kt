package com.sydaren.mobile.impl

/** Compose's stability annotation, under the name the callers use on their classes. */
typealias StableMarker = androidx.compose.runtime.Stable
