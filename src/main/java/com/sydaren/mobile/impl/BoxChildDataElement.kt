/*
 * Carries a child's alignment and match-parent-size flag into fp1 nodes: a() builds a node from
 * both values, and b() copies them onto an existing node through I3 and J3.
 */
package com.sydaren.mobile.impl

private class BoxChildDataElement(
    private val alignment: io,
    private val matchParentSize: Boolean,
    private val inspectorInfo: Function1<*, *>
) : m8c<fp1>() {
    override fun a(): fp1 {
        return fp1(alignment = alignment, matchParentSize = matchParentSize)
    }

    override fun b(node: fp1) {
        node.I3(alignment)
        node.J3(matchParentSize)
    }

    /**
     * Only alignment and matchParentSize are compared, as in hashCode, so inspectorInfo has no
     * effect on equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? BoxChildDataElement ?: return false
        return alignment == otherModifier.alignment &&
                matchParentSize == otherModifier.matchParentSize
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + matchParentSize.hashCode()
        return result
    }
}
