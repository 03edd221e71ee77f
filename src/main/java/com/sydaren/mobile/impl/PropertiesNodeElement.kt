/*
 * Modifier element that builds a DrawWithContentNode from a properties block. On update, it swaps
 * the block into the existing node and invalidates that node.
 */
package com.sydaren.mobile.impl

@Keep2
internal class PropertiesNodeElement(
    val properties: Consumer3<*, *>,
) : ModifierNodeElement<DrawWithContentNode>() {

    override fun create(): DrawWithContentNode {
        return DrawWithContentNode(properties)
    }

    override fun update(node: DrawWithContentNode) {
        node.setDrawBlock(properties)
        NodeInvalidator.invalidate(node)
    }

    override fun hashCode(): Int {
        return properties.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertiesNodeElement) return false
        // Equality uses reference identity of properties, which agrees with hashCode. An element
        // holding a different instance of the same block is therefore unequal.
        return properties === other.properties
    }
}
