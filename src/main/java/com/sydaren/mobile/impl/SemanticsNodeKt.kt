/*
 * Finds the first PresentationOptions node in a layout node's modifier chain, searching delegates
 * depth-first, and wraps its inner node together with the layout node and its config into an Item.
 * Extension properties then derive integer keys from an Item's id by fixed offsets and read its
 * role from the config.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

internal fun buildSemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): Item {
    val chain = layoutNode.nodes
    val mask = NodeKindMask.of(8)
    var semanticsNode: Modifier.Node? = null
    // walk the node chain from the head, descending into delegates, until a matching node is found
    if ((NodeChain.aggregateKindSet(chain) and mask) != 0) {
        var node = chain.head
        search@ while (node != null) {
            if ((node.kindSet and mask) != 0) {
                var current: Modifier.Node? = node
                var stack: NodeVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is PresentationOptions) {
                        semanticsNode = current
                        break@search
                    }
                    if ((current.kindSet and mask) != 0 && current is DelegatingNode) {
                        var delegate = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    // From the second matching delegate onward, the pending
                                    // current and every later match are pushed so all of them get
                                    // visited. The stack starts with room for 16 entries.
                                    if (stack == null) {
                                        stack = NodeVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = stack.pop()
                }
            }
            // Stops moving down the chain once no later node carries the mask bits.
            if ((node.aggregateChildKindSet and mask) == 0) {
                break
            }
            node = node.child
        }
    }
    // The non-null assertion throws if no matching node was found, so callers must pass a layout
    // node whose chain holds one.
    val outerNode = (semanticsNode!! as PresentationOptions).node
    return Item(
        outerNode,
        mergingEnabled,
        layoutNode,
        layoutNode.semanticsConfig ?: SemanticsConfig(),
    )
}
/**
 * For id 5 this gives 2000000005, versus 1000000005 from layerKey. Ids of 147483648 or more wrap
 * past Int.MAX_VALUE to negative values.
 */
internal val Item.traversalKey: Int
    get() = this.id + 2_000_000_000

internal val Item.role: SemanticsRole?
    get() = config.getOrNull(SemanticsKeys.role) as SemanticsRole?
internal val Item.layerKey: Int
    get() = this.id + 1_000_000_000
