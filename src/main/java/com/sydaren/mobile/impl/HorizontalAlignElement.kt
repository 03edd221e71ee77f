/*
 * Carries a horizontal alignment into an AlignNode: create builds the node, and update writes the
 * alignment into an existing one. equals and hashCode depend only on the alignment, so equal
 * alignments compare as the same element.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ModifierNodeElement

@KeepAfterObfuscation
internal class HorizontalAlignElement(
    private val horizontal: Alignment.Horizontal
) : ModifierNodeElement<AlignNode>() {
    override fun create(): AlignNode = AlignNode(horizontal)
    override fun update(node: AlignNode) { node.alignment = horizontal }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? HorizontalAlignElement ?: return false
        return horizontal == otherElement.horizontal
    }

    override fun hashCode(): Int = horizontal.hashCode()
}
