/*
 * Builds FactoryNode instances from the factory and update lambdas. create makes a new node, and
 * update pushes the current pair into an existing node. Equality depends on the identity of the
 * two lambdas.
 */
package com.sydaren.mobile.impl

internal class ElementNodeFactory() : ModifierNodeElement<FactoryNode>() {
    @JvmField
    var factory: Function2<*, *, *>? = null

    @JvmField
    var update: Function1<*, *>? = null

    override fun create(): FactoryNode = FactoryNode(factory, update)

    override fun update(node: FactoryNode) {
        node.setFactory(factory)
        node.setUpdate(update)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementNodeFactory) return false
        // Uses reference comparison, so two distinct lambda instances with the same code still
        // count as different elements.
        if (this.factory !== other.factory) return false
        return this.update === other.update
    }

    override fun hashCode(): Int {
        var result = factory!!.hashCode()
        result = 31 * result + update!!.hashCode()
        return result
    }
}
