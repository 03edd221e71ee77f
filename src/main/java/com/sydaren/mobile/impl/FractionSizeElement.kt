/*
 * Describes a fraction-based size element. create builds a FractionSizeNode from fraction and the
 * optional width and height states, and update writes the same three values onto an existing node.
 * equals and hashCode use only those three values, so inspectorName never affects equality.
 */
package com.sydaren.mobile.impl

internal class FractionSizeElement(
    val fraction: Float,
    val widthState: ValueState? = null,
    val heightState: ValueState? = null,
    val inspectorName: String
) : NodeElement<FractionSizeNode>() {

    override fun create(): FractionSizeNode = FractionSizeNode(fraction, widthState, heightState)

    override fun update(node: FractionSizeNode) {
        node.setFraction(fraction)
        node.setWidthState(widthState)
        node.setHeightState(heightState)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FractionSizeElement) return false
        return fraction == other.fraction &&
                widthState == other.widthState &&
                heightState == other.heightState
    }

    override fun hashCode(): Int {
        var result = widthState?.hashCode() ?: 0
        result = 31 * result + (heightState?.hashCode() ?: 0)
        return 31 * result + fraction.hashCode()
    }
}
