/*
 * Composite node that hands all pointer handling to an inner tap node; each tap runs the current
 * callback and then completes a lazily created scope.
 */
package com.sydaren.mobile.impl

internal class TapTimeoutNode(
    private var callback: () -> Unit
) : CompositeNode(), PointerInputHandler {

    /**
     * Built on the first tap, with no locking.
     */
    private val scope by lazy(LazyThreadSafetyMode.NONE) {
        createScope()
    }

    private val pointerInputNode = delegate(TapInputNode {
        callback()
        scope.complete()
    })

    override fun touchBounds(): Long {
        return pointerInputNode.touchBounds()
    }

    /**
     * The tap lambda reads this field on every tap, so a new callback applies from the next tap
     * on.
     */
    fun updateCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun handlePointerEvent(pointerEvent: PointerEventData, pass: EventPass, bounds: Long) {
        pointerInputNode.handlePointerEvent(pointerEvent, pass, bounds)
    }

    override fun cancelPointerInput() {
        pointerInputNode.cancelPointerInput()
    }

    private fun TapTimeoutNode.createScope() = NodeScopes.create(NodeContexts.contextOf(this))
}
