/*
 * Passes drags and raw deltas on to scrollDelegate, and drag runs the block with scrollState as
 * its receiver inside the delegate's drag at the given priority.
 */
package com.sydaren.mobile.impl

class ScrollableDragState : DragScope {
    private lateinit var scrollState : ScrollState
    private lateinit var scrollDelegate : ScrollScope

    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragTask.() -> Unit
    ) {
        scrollDelegate.drag(dragPriority) {
            block(scrollState)
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        scrollDelegate.dispatchRawDelta(delta)
    }
}
