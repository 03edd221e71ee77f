/*
 * Adapts a scroll delegate to DragScope, forwarding both drag sessions and raw deltas to that
 * delegate.
 */
package com.sydaren.mobile.impl

class ScrollableDragState(
    private val scrollState : ScrollState,
    private val scrollDelegate : ScrollScope
) : DragScope {

    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragTask.() -> Unit
    ) {
        scrollDelegate.drag(dragPriority) {
            // The caller's block runs with scrollState as its receiver, nested inside the
            // delegate's drag at the given priority.
            block(scrollState)
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        scrollDelegate.dispatchRawDelta(delta)
    }
}
