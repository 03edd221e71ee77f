/*
 * Draws a painter built from a shape and a shadow beneath the node's content. The painter is
 * created lazily by the outline factory and then cached. updateShapeAndShadow clears the cache
 * only when a value actually changes. onReset clears it and invalidates the node so the next draw
 * rebuilds it.
 */
package com.sydaren.mobile.impl

@Keep
internal class ShapeShadowModifier(
    var shape: ErrorState,
    var shadow: Shadow,
) : Modifier.Node(), DrawModifier, ResettableNode {

    // Created on first draw; cleared when the shape or shadow changes or the node resets.
    private var cachedPainter: Painter? = null

    override fun onReset() {
        cachedPainter = null
        invalidate(this)
    }

    override fun ContentDrawScope.draw() {
        // The painter is drawn before drawContent, so it sits underneath the content.
        paint(getOrCreatePainter(), this, size)
        drawContent()
    }

    private fun getOrCreatePainter(): Painter {
        return cachedPainter ?: forNode(this).getOutlineFactory().createPainter(shape, shadow)
            .also { cachedPainter = it }
    }

    fun updateShapeAndShadow(newShape: ErrorState, newShadow: Shadow) {
        // The comparison must run before the fields are overwritten, or a change could not be
        // detected.
        if (shape != newShape || shadow != newShadow) cachedPainter = null

        shape = newShape
        shadow = newShadow
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeShadowModifier) return false

        if (shape != other.shape) return false
        if (shadow != other.shadow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shape.hashCode()
        result = 31 * result + shadow.hashCode()
        return result
    }
}
