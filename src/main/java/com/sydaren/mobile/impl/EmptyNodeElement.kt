/*
 * Singleton modifier element that creates a new EmptyModifierNode each time and leaves nodes
 * unchanged on update.
 */
package com.sydaren.mobile.impl

import android.annotation.SuppressLint

@SuppressLint("ModifierNodeInspectableProperties")
internal object EmptyNodeElement : ModifierNodeElement<EmptyModifierNode>() {
    override fun create(): EmptyModifierNode {
        return EmptyModifierNode()
    }

    override fun update(node: EmptyModifierNode) {}
    /**
     * Identity equality matches the constant hash code below.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return 123
    }
}
