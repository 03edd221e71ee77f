package com.sydaren.mobile.impl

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
    abstract fun ModifierCompanion.resolveAnchor(
        matchAnchorWidth: Boolean
    ): ModifierCompanion
}
