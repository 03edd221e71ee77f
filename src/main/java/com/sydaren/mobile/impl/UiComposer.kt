package com.sydaren.mobile.impl

/** Compose's composer under the name some callers use. */
typealias UiComposer = androidx.compose.runtime.Composer
