package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
class DrawWithContentNode(
    properties: SemanticsScope.() -> Unit
) : Modifier.Node(), SemanticsModifier, PresentationOptions {

    /**
     * Set while [startDrawing] has applied the block; [configure] then skips it
     */
    private var enabled = false

    /**
     * Block applied to the semantics scope
     */
    private var drawBlock: SemanticsScope.() -> Unit = properties

    private val key: Any = DrawWithContentNodeKey

    /**
     * Apply the block now and invalidate the semantics of this node
     */
    fun SemanticsScope.startDrawing() {
        // While enabled stays true, configure skips the block, so it is not applied twice.
        enabled = true
        drawBlock()
        SemanticsInvalidator.invalidate(this@DrawWithContentNode)
    }

    /**
     * Leave the block to [configure] again and invalidate the semantics of this node
     */
    fun stopDrawing() {
        enabled = false
        SemanticsInvalidator.invalidate(this)
    }

    /**
     * Update the block
     */
    fun setDrawBlock(block: SemanticsScope.() -> Unit) {
        // Does not invalidate; the new block is used at the next configure or startDrawing.
        drawBlock = block
    }

    override fun showsBackButton(): Boolean {
        return true
    }

    override fun nodeKey(): Any {
        return key
    }

    override fun SemanticsScope.configure() {
        // If startDrawing has not been called yet, invoke the draw block
        if (!enabled) {
            // Runs on every configure until startDrawing is called, and again after stopDrawing.
            drawBlock()
        }
    }
}
