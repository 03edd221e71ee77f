/*
 * Holds eight drag settings for an m8c element over ip5 nodes. a() builds a node from them, b()
 * hands them to an existing node through L4, and equals and hashCode compare the same eight
 * values.
 */
package com.sydaren.mobile.impl

@ith
class DraggableElement(
    private val state: jp5,
    private val orientation: kfd,
    private val enabled: Boolean,
    private val interactionSource: kfc?,
    private val startDragImmediately: Boolean,
    private val onDragStarted: vl7,
    private val onDragStopped: vl7,
    private val reverseDirection: Boolean,
) : m8c<ip5>() {

    companion object {
        /**
         * Returns true for any x8e; as one shared instance, it is left out of equals and hashCode.
         */
        val CanDrag: (x8e) -> Boolean = { true }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is DraggableElement) return false
        if (state != other.state) return false
        if (orientation != other.orientation) return false
        if (enabled != other.enabled) return false
        if (interactionSource != other.interactionSource) return false
        if (startDragImmediately != other.startDragImmediately) return false
        if (onDragStarted != other.onDragStarted) return false
        if (onDragStopped != other.onDragStopped) return false
        if (reverseDirection != other.reverseDirection) return false

        return true
    }

    /**
     * The argument order must match ip5's constructor, with CanDrag second.
     */
    override fun a() = ip5(
        state, CanDrag, orientation, enabled, interactionSource,
        startDragImmediately, onDragStarted, onDragStopped, reverseDirection
    )

    /**
     * Passes the same values in the same order as a().
     */
    override fun b(node: ip5) {
        node.L4(
            state, CanDrag, orientation, enabled, interactionSource,
            startDragImmediately, onDragStarted, onDragStopped, reverseDirection
        )
    }

    override fun hashCode(): Int {
        // Mixes the eight fields compared in equals with multiplier 31, so equal elements get
        // equal hashes.
        var result = state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + enabled.hashCode()
        // A null interactionSource contributes 0.
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        result = 31 * result + startDragImmediately.hashCode()
        result = 31 * result + onDragStarted.hashCode()
        result = 31 * result + onDragStopped.hashCode()
        result = 31 * result + reverseDirection.hashCode()
        return result
    }
}
