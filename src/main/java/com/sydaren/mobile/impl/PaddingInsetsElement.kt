/*
 * Layout element that creates an InsetsPaddingNode from an insets getter and, on update, hands a
 * new getter to the existing node.
 */
package com.sydaren.mobile.impl

private class PaddingInsetsElement(
    val inspectorInfo: Function1<InspectorData, Unit>,
    val insetsGetter: Function1<DensityScope, InsetsSource>,
) : NodeElement<InsetsPaddingNode>() {
    override fun create(): InsetsPaddingNode =
        InsetsPaddingNode(
            insetsGetter,
        )

    override fun update(node: InsetsPaddingNode) {
        node.updateInsetsGetter(insetsGetter)
    }

    /**
     * Equality and hashing use only the identity of insetsGetter, so inspectorInfo never affects
     * whether the node is reused.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingInsetsElement) return false

        return insetsGetter === other.insetsGetter
    }

    override fun hashCode(): Int = insetsGetter.hashCode()
}
