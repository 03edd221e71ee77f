/*
 * Routes drag-and-drop events through a tree of attached nodes of this type. startDragTransfer
 * asks each attached node whether it takes part in a session and registers the nodes that accept
 * with the shared coordinator. Later events go to the node's own listener (delegate) or to the
 * descendant under the pointer (currentTarget), found by findTarget. onEventStopped clears both
 * fields across the subtree. Starting a transfer goes through seekTo, which asks the coordinator
 * for a transfer, and through dispatchTransfer, which offers it to nodes that have
 * onStartTransfer.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier
import com.sydaren.mobile.impl.TraversableElement.Traversal.Action

@TypeMarker
class DragAndDropDispatchNode(
    /**
     * Called when a transfer is started from this node, with the offset relative to this node.
     */
    private var onStartTransfer: ((DragAndDropEventStream, PositionOffset) -> Unit)? = null,
    /**
     * Returns the listener that takes part in the session started by the given event, or null
     * if this node does not take part.
     */
    private val onDropTargetValidate: (
        (DropEvent) -> TransactionEventListener?
    )? = null
) : Modifier.Node(), TraversableElement, OverlayContent,
    SeekableStream, RemeasureAware, TransactionEventListener {
    /**
     * The descendant that last received events because it contains the event position; it is null
     * when no such descendant is known.
     */
    private var currentTarget: DragAndDropDispatchNode? = null
    /**
     * The listener returned by onDropTargetValidate for the current session; it is non-null only
     * between startDragTransfer and onEventStopped.
     */
    private var delegate: TransactionEventListener? = null

    // Key under which nodes of this type are found while traversing.
    private val placeholder: Any = PlaceholderSingleton

    /**
     * Set by onSizeChanged and used as this node's bounds when testing whether an offset lands
     * inside it.
     */
    var size: PixelSize = PixelSize.Zero
        private set

    private val dragAndDropManager: DragAndDropCoordinator
        get() = ownerOf(this).dragAndDropManager

    /**
     * Visits this node and every attached descendant, stores each listener it gets, and returns
     * true if at least one node accepted the session.
     */
    fun startDragTransfer(startEvent: DropEvent): Boolean {
        var childResult = false

        traverseSelfAndDescendants(this) {
            if (!it.isAttached) return@traverseSelfAndDescendants Action.SkipSubtreeAndContinueTraversal

            // A node must not already hold a listener from an earlier session, or this throws.
            if (it.delegate != null) {
                throwIllegalState(StringCipher.Decoder.decode(34636))
            }

            it.delegate = it.onDropTargetValidate?.invoke(startEvent)

            val thisResult = it.delegate != null
            if (thisResult) {
                val manager = dragAndDropManager
                manager.registerInterest(it)
            }

            // Traversal continues after a node accepts, so every attached node gets asked and
            // registered.
            childResult = childResult || thisResult

            Action.ContinueTraversal
        }

        return childResult
    }

    public override fun onEventStarted(event: DropEvent) {
        val current = currentTarget
        val target = findTarget(event)

        if (target != null && current == null) {
            enterTarget(target, event)
            delegate?.onEventFinished(event)
        } else if (target == null && current != null) {
            delegate?.let { enterTarget(it, event) }
            current.onEventFinished(event)
        } else if (target != current) {
            target?.let { enterTarget(it, event) }
            current?.onEventFinished(event)
        } else if (target != null) {
            target.onEventStarted(event)
        } else {
            delegate?.onEventStarted(event)
        }

        // Remembered so the next call can tell whether the pointer stayed on the same target or
        // moved to another one.
        currentTarget = target
    }

    /**
     * Offers the transfer to attached nodes that have onStartTransfer, in traversal order, and
     * stops at the first one after which isTransferStarted reports true.
     */
    fun DragAndDropEventStream.dispatchTransfer(
        offset: PositionOffset,
        isTransferStarted: () -> Boolean
    ) {
        val root = layoutNodeOf(this@DragAndDropDispatchNode).coordinates

        traverseSelfAndDescendants(this@DragAndDropDispatchNode) {
            if (!it.isAttached) return@traverseSelfAndDescendants Action.SkipSubtreeAndContinueTraversal

            val startTransfer = it.onStartTransfer ?: return@traverseSelfAndDescendants Action.ContinueTraversal

            // The root offset is mapped into the node's own coordinates and tested against its
            // size. For example, with a size of 100x50, a local offset of (120, 10) falls outside,
            // so that node is skipped.
            if (offset != PositionOffset.Unspecified) {
                val childRelativeOffset =
                    layoutNodeOf(it).coordinates.localPositionOf(root, offset)
                val containerRect = boundsOf(it.size.toFloatSize())
                if (!containerRect.contains(childRelativeOffset)) {
                    return@traverseSelfAndDescendants Action.ContinueTraversal
                }
                startTransfer(this@dispatchTransfer, childRelativeOffset)
            } else {
                startTransfer(this@dispatchTransfer, PositionOffset.Unspecified)
            }

            if (isTransferStarted()) Action.CancelTraversal else Action.ContinueTraversal
        }
    }

    public override fun onEventResumed(event: DropEvent) {
        // The node's own listener has priority, and the current target gets the event only when
        // there is no listener.
        delegate?.also { it.onEventResumed(event) } ?: currentTarget?.onEventResumed(event)
    }

    override fun traversalKey(): Any {
        return placeholder
    }

    /**
     * Ends the session on the whole attached subtree, which notifies each listener and then clears
     * its listener and target.
     */
    public override fun onEventStopped(event: DropEvent) {
        traverseSelfAndDescendants(this) {
            if (!it.node.isAttached) return@traverseSelfAndDescendants Action.SkipSubtreeAndContinueTraversal

            val delegate = it.delegate
            delegate?.onEventStopped(event)

            it.delegate = null
            it.currentTarget = null
            Action.ContinueTraversal
        }
    }

    override fun onSizeChanged(size: PixelSize) {
        this.size = size
    }

    public override fun onCancelEvent() {
        delegate = null
        currentTarget = null
    }

    /**
     * Returns false when there is neither a target nor a listener.
     */
    public override fun handleEvent(event: DropEvent): Boolean {
        val targetToDispatch = currentTarget

        // if no current target, dispatch to the delegate directly
        if (targetToDispatch == null) {
            return delegate?.handleEvent(event) == true
        }

        return targetToDispatch.handleEvent(event)
    }

    /**
     * Only a node built with onStartTransfer may request a transfer; otherwise this throws.
     */
    override fun seekTo(offset: PositionOffset) {
        if (onStartTransfer == null) {
            throwIllegalState(StringCipher.Decoder.decode(17262))
        }

        val manager = dragAndDropManager
        manager.requestTransfer(this, offset)
    }

    public override fun onEventPaused(event: DropEvent) {
        delegate?.also { it.onEventPaused(event) } ?: currentTarget?.onEventPaused(event)
    }

    /**
     * Notifies both the listener and the target, and then forgets the target.
     */
    public override fun onEventFinished(event: DropEvent) {
        delegate?.onEventFinished(event)
        currentTarget?.onEventFinished(event)
        currentTarget = null
    }

    override fun isReady(): Boolean {
        return dragAndDropManager.isTransferRequested()
    }

    /**
     * The current target is kept while it still contains the event position. Otherwise the first
     * descendant that is registered with the coordinator and contains the position is returned, or
     * null if none does.
     */
    private inline fun findTarget(event: DropEvent): DragAndDropDispatchNode? {
        val current = currentTarget
        if (current != null && containsPosition(current, rootPositionOf(event))) {
            return current
        }

        if (!node.isAttached) return null

        var result: TraversableElement? = null

        traverseDescendants(this) { element ->
            val candidate = element as DragAndDropDispatchNode

            if (dragAndDropManager.isInterested(candidate) && containsPosition(candidate, rootPositionOf(event))) {
                result = element
                Action.CancelTraversal
            } else {
                Action.ContinueTraversal
            }
        }

        return result as DragAndDropDispatchNode?
    }

    companion object {
        object PlaceholderSingleton
    }
}
