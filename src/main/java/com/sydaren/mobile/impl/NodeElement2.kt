/*
 * Builds an ElementNode from state and mode, and on update pushes both into the existing node
 * instead of making a new one. Both properties must be set before any member runs.
 */
package com.sydaren.mobile.impl

internal class NodeElement2 : ModifierElement<ElementNode>() {
    lateinit var state: NodeState

    lateinit var mode: NodeMode

    override fun createNode(): ElementNode = ElementNode(state, mode)

    override fun updateNode(node: ElementNode) {
        node.update(state, mode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NodeElement2) {
            return false
        }
        // mode is compared by identity and state by equals. hashCode stays consistent because
        // identical modes share a hash.
        return state == other.state && mode === other.mode
    }

    override fun hashCode(): Int = state.hashCode() * 31 + mode.hashCode()
}
