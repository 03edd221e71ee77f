package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the subscribed selectables, hands out their ids and forwards selection events to the
 * registered callbacks.
 */
@KeepMarker
class SelectionRegistry(initialIncrementId: Long = 1, ) : SelectionProvider {

    /**
     * The current selection state, kept in an observable state holder.
     */
    override var selectionState: SelectionStore by mutableSnapshotStateOf(emptySelectionStore())

    /**
     * Source of the ids handed out by [nextSelectableId]. Saved and restored by [Saver].
     */
    var nextIdCounter: AtomicLong = AtomicLong(initialIncrementId)

    /**
     * Invoked by [notifySelectionUpdateStart].
     */
    var onStartSelection: ((Boolean, NodeCoordinates, PositionOffset, SelectionAdjustmentMode) -> Unit)? = null

    /**
     * Invoked by [notifySelectionUpdate]; its result is returned from there.
     */
    var onUpdateSelection: ((Boolean, NodeCoordinates, PositionOffset, PositionOffset, Boolean, SelectionAdjustmentMode) -> Boolean)? = null

    /**
     * Invoked by [notifySelectionUpdateEnd].
     */
    var onEndSelection: (() -> Unit)? = null

    /**
     * The subscribed selectables, sorted on demand by [sortSelectables].
     */
    val selectables: MutableList<SelectableItem> = ArrayList()

    /**
     * This map and selectables must hold the same items; only subscribe and unsubscribe change
     * either.
     */
    private val _selectableMap: MutableSelectionStore = mutableSelectionStoreOf()

    /**
     * The subscribed selectables, keyed by their selectable id.
     */
    val selectableMap: SelectionStore
        get() = _selectableMap

    /**
     * Invoked by [notifySelectionClear] with the selectable id.
     */
    var onDeselect: ((Long) -> Unit)? = null

    /**
     * Invoked by [notifyExpand] with the selectable id.
     */
    var onExpand: ((Long) -> Unit)? = null

    /**
     * Invoked by [unsubscribe] with the id of the removed selectable.
     */
    var onSelectableRemoved: ((Long) -> Unit)? = null

    /**
     * Two-argument callback that can be set on the registry; it is not invoked here.
     */
    var onSelectionCommand: ((Any?, Any?) -> Unit)? = null

    /**
     * Whether [selectables] is currently sorted. Any change to the list clears it, and
     * [sortSelectables] sorts again only when it is cleared.
     */
    private var sorted: Boolean = false

    /**
     * Returns the subscribed selectables, sorted by their position in [containerLayoutCoordinates].
     */
    fun sortSelectables(containerLayoutCoordinates: NodeCoordinates): List<SelectableItem> {
        // The order is computed with the coordinates given on the call that sorts. Later calls
        // return that same order, even with other coordinates, until the flag is cleared.
        if (!sorted) {
            selectables.sortWith(Comparator { left, right ->
                compareSelectables(
                    containerLayoutCoordinates,
                    left,
                    right
                )
            })
            sorted = true
        }
        return selectables
    }

    /**
     * Returns the next id for a selectable.
     */
    override fun nextSelectableId(): Long {
        // Ids go up from the counter. For example, a counter restored at -1 gives -1 and then 1.
        var id = nextIdCounter.getAndIncrement()
        // 0 is never handed out as an id
        while (id == 0L) {
            // 0 is skipped because subscribe rejects it.
            id = nextIdCounter.getAndIncrement()
        }
        return id
    }

    /**
     * Passes the start of a selection to [onStartSelection].
     */
    override fun notifySelectionUpdateStart(
        layoutCoordinates: NodeCoordinates,
        startPosition: PositionOffset,
        adjustment: SelectionAdjustmentMode,
        isInTouchMode: Boolean
    ) {
        // isInTouchMode is passed first, which differs from this method's parameter order.
        onStartSelection?.invoke(isInTouchMode, layoutCoordinates, startPosition, adjustment)
    }

    /**
     * Passes a selection update to [onUpdateSelection] and returns its result, or true if no
     * callback is set.
     */
    override fun notifySelectionUpdate(
        layoutCoordinates: NodeCoordinates,
        newPosition: PositionOffset,
        previousPosition: PositionOffset,
        isStartHandle: Boolean,
        adjustment: SelectionAdjustmentMode,
        isInTouchMode: Boolean
    ): Boolean {
        // With no callback set, the update counts as handled.
        return onUpdateSelection?.invoke(
            isInTouchMode,
            layoutCoordinates,
            newPosition,
            previousPosition,
            isStartHandle,
            adjustment
        ) ?: true
    }

    /**
     * Marks the selectables as unsorted and passes [selectableId] to [onExpand].
     */
    override fun notifyExpand(selectableId: Long) {
        // Clearing the flag makes the next sortSelectables call recompute the order.
        sorted = false
        onExpand?.invoke(selectableId)
    }

    /**
     * Notifies [onEndSelection] that selection has ended.
     */
    override fun notifySelectionUpdateEnd() {
        onEndSelection?.invoke()
    }

    /**
     * Passes [selectableId] to [onDeselect].
     */
    override fun notifySelectionClear(selectableId: Long) {
        onDeselect?.invoke(selectableId)
    }

    /**
     * Subscribes a selectable to this registry.
     */
    override fun subscribe(selectable: SelectableItem): SelectableItem {
        // 0 is reserved, which matches nextSelectableId never handing it out.
        if (selectable.selectableId == 0L) {
            failPrecondition(StringTable.decode(24804) + selectable.selectableId)
        }
        // Duplicates are rejected before any state changes, so the map and the list stay in step.
        if (_selectableMap.containsKey(selectable.selectableId)) {
            failPrecondition(StringTable.decode(24805) + selectable + StringTable.decode(24806))
        }

        _selectableMap[selectable.selectableId] = selectable
        selectables.add(selectable)
        // The new item goes at the end of the list, so the next sortSelectables call must sort
        // again.
        sorted = false
        return selectable
    }

    /**
     * Removes a subscribed selectable and notifies [onSelectableRemoved].
     */
    override fun unsubscribe(selectable: SelectableItem) {
        // Unsubscribing an unknown selectable does nothing and fires no callback. The flag is left
        // as is, because removing an item keeps the rest in order.
        if (_selectableMap.containsKey(selectable.selectableId)) {
            selectables.remove(selectable)
            _selectableMap.remove(selectable.selectableId)
            onSelectableRemoved?.invoke(selectable.selectableId)
        }
    }

    /**
     * Saver stores only the id counter. Selectables and callbacks must be registered again after a
     * restore.
     */
    companion object {

        /**
         * Saves the id counter and restores a registry that continues from it.
         */
        val Saver: StateSaver<SelectionRegistry, Any> = stateSaver(save = {

            it.nextIdCounter.get()
        }, restore = {
            SelectionRegistry(it as Long)
        })

        /**
         * A comparator for two selectable objects.
         *
         * @param containerLayoutCoordinates The coordinates to compare with.
         * @param a the first selectable object to compare.
         * @param b the second selectable object to compare.
         * @return the comparison of the two positions, by x when the boxes overlap horizontally,
         * otherwise by y.
         */
        fun compareSelectables(
            containerLayoutCoordinates: NodeCoordinates,
            a: SelectableItem,
            b: SelectableItem
        ): Int {
            // A selectable without layout coordinates counts as a zero-size box at the origin.
            val aLayoutCoordinates = a.getLayoutCoordinates()
            val bLayoutCoordinates = b.getLayoutCoordinates()

            val aPosition: PositionOffset
            val aEnd: PositionOffset
            if (aLayoutCoordinates == null) {
                aPosition = PositionOffset.Zero
                aEnd = PositionOffset.Zero
            } else {
                // Both boxes are measured in the container's space, so their positions can be
                // compared.
                aPosition = containerLayoutCoordinates.localPositionOf(
                    aLayoutCoordinates, PositionOffset.Zero
                )
                // The end is the opposite corner. A box at (10, 20) of size 30x5 ends at (40, 25).
                aEnd = PositionOffset(
                    aPosition.x + aLayoutCoordinates.size.width, aPosition.y + aLayoutCoordinates.size.height
                )
            }

            val bPosition: PositionOffset
            val bEnd: PositionOffset
            if (bLayoutCoordinates == null) {
                bPosition = PositionOffset.Zero
                bEnd = PositionOffset.Zero
            } else {
                bPosition = containerLayoutCoordinates.localPositionOf(
                    bLayoutCoordinates, PositionOffset.Zero
                )
                bEnd = PositionOffset(
                    bPosition.x + bLayoutCoordinates.size.width, bPosition.y + bLayoutCoordinates.size.height
                )
            }

            val isHorizontalOverlap = overlapsHorizontally(
                aPosition, aEnd, bPosition, bEnd
            )

            // Only the start corners are compared; the sizes matter only through the overlap test.
            return if (isHorizontalOverlap) {
                ComparisonUtils.compareFloats(
                    aPosition.x, bPosition.x
                )
            } else {
                ComparisonUtils.compareFloats(
                    aPosition.y, bPosition.y
                )
            }
        }
    }
}
