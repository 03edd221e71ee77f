/*
 * Tracks how many times an item is pinned and forwards the pin to a swappable delegate. Only the
 * first pin registers the holder with pinnedItemList and pins the delegate, and only the last
 * release undoes both. The delegate lives in snapshot state, so reads of it are observed.
 * markDisposed drains the count, after which release does nothing and pin is rejected.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot

private class PinnableItemHolder(
    override val key: Any?,
    private val pinnedItemList: PinnableItemList
) : PinnableItem, PinnableItem.Handle, PinnableItemList.Pinned {

    private var pinCount = 0
    override var index = -1

    private val valueState: MutableState<PinnableItem?> = mutableStateOf(null)
    private var currentDelegate: PinnableItem?
        get() = valueState.value
        set(value) {
            valueState.value = value
        }

    // Swaps the delegate without a snapshot read; while pinned, the pin moves to the new delegate
    var delegate: PinnableItem?
        get() = currentDelegate
        set(value) {
            Snapshot.withoutReadObservation {
                if (value !== currentDelegate) {
                    currentDelegate = value
                    if (pinCount > 0) {
                        // The old delegate's handle is released before the new one is pinned; a
                        // null new delegate leaves handle null.
                        handle?.release()
                        handle = value?.pin()
                    }
                }
            }
        }

    private var handle: PinnableItem.Handle? = null
    private var disposed = false

    override fun pin(): PinnableItem.Handle {
        if (disposed) Preconditions4.throwIllegalStateException(dch.aa.b(22043))
        if (pinCount == 0) {
            pinnedItemList.pinItem(this)
            handle = delegate?.pin()
        }
        // The holder is its own handle, so two pins need two releases before anything is unpinned.
        pinCount++
        return this
    }

    fun markDisposed() {
        // One release runs per outstanding pin, so count 3 gives three calls, and only the last
        // unregisters; disposed is set afterwards so these calls are not skipped.
        while (pinCount > 0) release()
        disposed = true
    }

    override fun release() {
        // After markDisposed, release does nothing.
        if (!disposed) {
            if (!(pinCount > 0)) {
                Preconditions4.throwIllegalStateException("Release should only be called once")
            }
            pinCount--
            if (pinCount == 0) {
                pinnedItemList.releaseItem(this)
                handle?.release()
                handle = null
            }
        }
    }
}
