/*
 * Rejects a non-positive aspect ratio when the element is built, then creates an AspectRatioNode
 * from the ratio and flag or copies both onto an existing node. Equality and hashing compare only
 * those two values, so inspectorInfo never makes two elements unequal.
 */
package com.sydaren.mobile.impl

private class AspectRatioElement(
    private val aspectRatio: Float,
    private val matchHeightConstraintsFirst: Boolean,
    private val inspectorInfo: Consumer3
) : ModifierNodeElement<AspectRatioNode>() {
    init {
        // The negated greater-than also rejects NaN, which fails every comparison, along with zero
        // and negative ratios.
        if (!(aspectRatio > 0f)) {
            ArgumentChecks.fail(
                StringTable.StringLookup.get(44180) + aspectRatio + StringTable.StringLookup.get(44181)
            )
        }
    }

    override fun create() = AspectRatioNode(aspectRatio, matchHeightConstraintsFirst)

    override fun update(node: AspectRatioNode) {
        node.aspectRatio = aspectRatio
        node.matchHeightConstraintsFirst = matchHeightConstraintsFirst
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? AspectRatioElement ?: return false
        return aspectRatio == otherModifier.aspectRatio &&
            matchHeightConstraintsFirst == otherModifier.matchHeightConstraintsFirst
    }

    override fun hashCode(): Int {
        var result = aspectRatio.hashCode()
        result = 31 * result + matchHeightConstraintsFirst.hashCode()
        return result
    }
}
