/*
 * Describes a ContentNode through three lateinit slots. a() builds a new node from them, and b()
 * pushes the current slots into an existing node. All three slots must be set before any member
 * runs, because reading an unset lateinit throws.
 */
package com.sydaren.mobile.impl

internal class NodeSpec : m8c<ContentNode>() {

    lateinit var first: Consumer3
    lateinit var second: Function2<wp3, Int, Unit>
    lateinit var third: Consumer3

    override fun a(): ContentNode {
        return ContentNode( first,  second,  third)
    }

    override fun b(node: ContentNode) {
        node.updateFirst(first)
        node.updateSecond(second)
        node.updateThird(third)
    }

    /**
     * Each slot is compared by reference, so two specs are equal only when they hold the same
     * three objects. hashCode combines the slots' own hashes with 31.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is NodeSpec) return false

        if (this.first !== other.first) return false

        if (this.second !== other.second) return false

        if (this.third !== other.third) return false

        return true
    }

    override fun hashCode(): Int {
        return (first.hashCode() * 31 + second.hashCode()) * 31 + third.hashCode()
    }

}
