package com.sydaren.mobile.impl

/** Compose's padding values. */
typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
