/*
 * Modifier node that measures its child unchanged, places it at the origin with layerBlock as its
 * layer, and, when the feature flag is on, sets a semantics layer shape from the block's clip
 * settings.
 */
package com.sydaren.mobile.impl

@Keep2
class LayerModifierNode(
    var layerBlock: (MutableParagraphState) -> Unit
) : ModifierBase.Node(),
    LookaheadModifierNode,
    PresentationOptions {

    fun invalidateLayer() {
        applyLayerBlock(this, layerBlock)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The layout takes the child's size, so the node adds no space around it.
        return layout(placeable.width, placeable.height) {
            placeable.placeWithLayer(0, 0, layerBlock = layerBlock)
        }
    }

    override fun SemanticsScope.configure() {
        if (FeatureFlags.layerSemanticsEnabled) {
            val coordinator = requireCoordinator(this@LayerModifierNode, nodeKind(2))
            val shape: LayerShape
            val clip: Boolean
            // When the coordinator has no layer, the block runs against a reused scope, created
            // once and reset on later calls, given the coordinator's density and size.
            if (!coordinator.hasLayer()) {
                if (cachedLayerScope == null) {
                    cachedLayerScope = MutableParagraphState()
                } else {
                    cachedLayerScope!!.reset()
                }
                val layerScope = cachedLayerScope!!
                layerScope.updateDensity(coordinator.layoutNode().density())
                layerScope.updateSize(toSize(coordinator.size()))
                // Run the layer block without observing state reads
                val snapshots = StateSnapshot.Companion
                val previous = snapshots.currentSnapshot()
                val readObserver = previous?.readObserver()
                val current = snapshots.enterUnobserved(previous)
                // The finally restores the previous snapshot and read observer even if layerBlock
                // throws.
                try {
                    layerBlock(layerScope)
                } finally {
                    snapshots.exitUnobserved(previous, current, readObserver)
                }
                shape = layerScope.shape()
                clip = layerScope.clip()
            } else {
                shape = coordinator.layerShape()
                clip = coordinator.layerClip()
            }
            // The shape is applied only with clipping, whether the values came from the fresh
            // scope or from the existing layer.
            if (clip) {
                setLayerShape(this, shape)
            }
        }
    }

    override val isCancelable = false

    override val autoInvalidate: Boolean
        get() = false

    override fun toString(): String {
        return StringTable.StringLookup.decode(16115) + layerBlock + ")"
    }
}
