/*
 * Pairs a semantics node Item with its adjusted AnchorRect bounds; both are read-only.
 */
package com.sydaren.mobile.impl

@Keep2
internal class SemanticsBoundsHolder(
    val semanticsNode: Item,
    val adjustedBounds: AnchorRect,
)
