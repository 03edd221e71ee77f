/*
 * Keeps undo and redo histories as two snapshot state lists whose combined size is bounded by the
 * capacity. Pushing clears the redo list and evicts the oldest undo entries to make room. Undo and
 * redo move the newest entry from one list to the other and return it. Callers must check canUndo
 * or canRedo first, because undo and redo throw when their source list is empty.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.snapshots.SnapshotStateList

class UndoStack<T>(
    initialUndoStack: List<T>,
    initialRedoStack: List<T>,
    private val capacity: Int
) {

    private var undoStack: SnapshotStateList<T>
    private var redoStack: SnapshotStateList<T>

    init {
        if (!(capacity >= 0)) {
            throwIllegalArgumentException(EncodedStrings.instance.decode(17080))
        }
        // Both initial lists together must fit: with capacity 5, 3 undo plus 2 redo entries pass,
        // but 3 plus 3 throws.
        if (!(initialRedoStack.size + initialUndoStack.size <= capacity)) {
            throwIllegalArgumentException(EncodedStrings.instance.decode(17081))
        }

        undoStack = SnapshotStateList<T>().apply {
            addAll(initialUndoStack)
        }
        redoStack = SnapshotStateList<T>().apply {
            addAll(initialRedoStack)
        }
    }

    companion object

    fun clear() {
        undoStack.clear()
        redoStack.clear()
    }

    fun canRedo(): Boolean {
        return redoStack.isNotEmpty()
    }

    fun canUndo(): Boolean {
        return undoStack.isNotEmpty()
    }

    fun size(): Int {
        // Both lists count toward the capacity.
        return undoStack.size + redoStack.size
    }

    fun push(undoableAction: T) {
        // A new action drops the redo history. Because this happens first, redo entries never take
        // up room in the eviction below.
        redoStack.clear()
        // A capacity of 0 stores nothing.
        if (capacity == 0) return

        // drop the oldest entries so the new one fits into the capacity
        while (this.size() > capacity - 1) {
            undoStack.removeFirst()
        }
        undoStack.add(undoableAction)
    }

    fun redo(): T {
        if (!canRedo()) {
            throwIllegalStateException("It's an error to call redo while there is nothing to redo. Please first check `canRedo` value before calling the `redo` function.")
        }
        val redoAction = redoStack.removeLast()
        // The most recently undone action goes back onto undo, so it can be undone again.
        undoStack.add(redoAction)
        return redoAction
    }

    fun undo(): T {
        if (!canUndo()) {
            throwIllegalStateException("It's an error to call undo while there is nothing to undo. Please first check `canUndo` value before calling the `undo` function.")
        }
        val undoAction = undoStack.removeLast()
        // Moving the entry keeps the total size unchanged, so the capacity still holds.
        redoStack.add(undoAction)
        return undoAction
    }
}
