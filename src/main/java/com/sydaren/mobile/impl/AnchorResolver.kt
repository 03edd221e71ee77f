package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

/**
 * Resolves modifiers against an anchor.
 */
@Keep2
@ProtectedMarker
abstract class AnchorResolver {
    /**
     * Resolves the reference anchor as a modifier.
     *
     * @param matchAnchorWidth Whether to match the anchor's width.
     */
    abstract fun Modifier.resolveAnchor(
        matchAnchorWidth: Boolean
    ): Modifier
}
