/*
 * Sets a RenderNode's render effect from an optional source, and passes null through when the
 * source is null.
 */
package com.sydaren.mobile.impl

import android.graphics.RenderNode

/**
 * Applies [RenderEffectSource] to [RenderNode] nodes.
 */
@Keep2
@GroupMarker
object RenderEffectApplier {
    fun applyRenderEffect(renderNode: RenderNode, target: RenderEffectSource?) {
        renderNode.setRenderEffect(target?.toRenderEffect())
    }
}
