package com.sydaren.mobile.impl

/**
 * Invalidates the node of a focus target when that node is a [PresentationOptions].
 */
internal object FocusNodeUpdater {

    /**
     * Nodes that are not PresentationOptions are skipped, so the call does nothing for them.
     */
    fun refreshFocusNode(focusTargetNode: FocusTarget) {
        val node = focusTargetNode.node
        if (node is PresentationOptions) {
            invalidatePresentation(node)
        }
    }
}
