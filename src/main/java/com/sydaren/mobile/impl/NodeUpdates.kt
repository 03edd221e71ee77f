package com.sydaren.mobile.impl

fun LookaheadModifierNode.remeasure() = requireCoordinator(nodeKind(2)).remeasure()

fun LookaheadModifierNode.redrawNode() = requireLayoutNode().invalidateLayer()

fun LookaheadModifierNode.resetLayer() = requireLayoutNode().updateLayerParameters()

fun LookaheadModifierNode.refreshNode() = requireLayoutNode().refresh()

/**
 * Hands [layerBlock] to the wrapped coordinator, if there is one, while the node is attached.
 */
fun LookaheadModifierNode.updateLayerBlock(
  layerBlock: GraphicsLayerBlock,
) {
  // Skipped while detached, so a block passed before attach is dropped, not kept for later.
  if (node.isAttached) {
    // If the coordinator wraps nothing, the block is ignored.
    requireCoordinator(nodeKind(2)).wrapped?.updateLayerBlock(layerBlock, true)
  }
}
