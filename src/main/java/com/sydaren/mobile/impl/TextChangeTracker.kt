package com.sydaren.mobile.impl

import kotlin.math.max
import kotlin.math.min

/**
 * Keeps track of the edits made to a text and merges them into a compact list of changes, each
 * mapping a range of the current text to the range of the original text it replaced.
 */
@Keep
internal class TextChangeTracker(initialChanges: TextChangeTracker? = null) : EditBuffer.Changes {

    /**
     * The changes recorded so far, relative to the original text.
     */
    private var oldChanges = RectList<ChangeRecord>(arrayOfNulls(16), 0)

    /**
     * A list of changes being built for an in-progress edit.
     */
    private var newChanges = RectList<ChangeRecord>(arrayOfNulls(16), 0)

    /**
     * The records are copied, not shared, because recordEdit changes records in place. Shared
     * records would let edits on one tracker alter the other.
     */
    init {
        initialChanges?.oldChanges?.let {
            it.forEach { changeRecord ->
                oldChanges.add(
                    ChangeRecord(
                        changeRecord.preStart,
                        changeRecord.preEnd,
                        changeRecord.originalStart,
                        changeRecord.originalEnd
                    )
                )
            }
        }
    }

    override fun changeCount(): Int {
        return oldChanges.size
    }

    /**
     * Get the start/end indices in the original text that correspond to the change range at
     * the given index.
     *
     * @param changeIndex Index into the list of changes, from 0 to [changeCount], exclusive.
     */
    override fun originalRange(changeIndex: Int): Long {
        // changeIndex must be in [0, changeCount).
        val changeRecord = oldChanges[changeIndex]
        return TextRanges.pack(changeRecord.originalStart, changeRecord.originalEnd)
    }

    /**
     * Get the start/end indices in the text after a change is applied corresponding to the change
     * range at the given index.
     *
     * @param changeIndex Index into the list of changes, from 0 to [changeCount], exclusive.
     */
    override fun range(changeIndex: Int): Long {
        val changeRecord = oldChanges[changeIndex]
        return TextRanges.pack(changeRecord.preStart, changeRecord.preEnd)
    }

    /**
     * Clear all the change data.
     */
    fun clear() {
        // newChanges needs no clearing, because recordEdit empties it before returning.
        oldChanges.clear()
    }

    /**
     * Appends the change for the current edit to [newChanges]. When [mergedOverlappingChange] is
     * non-null the edit is folded into it, otherwise a new record is created.
     */
    fun addChange(mergedOverlappingChange: ChangeRecord?, preMin: Int, preMax: Int, postDelta: Int) {
        // Length change carried by the last record already in the new list.
        val lastEditDelta = if (newChanges.size == 0) {
            // The first record in the new list has no earlier length change to undo.
            0
        } else {
            val lastRecord = newChanges.last()
            // For example, pre [2,5) over original [2,3) gives a delta of 2.
            lastRecord.preEnd - lastRecord.originalEnd
        }
        val change: ChangeRecord
        if (mergedOverlappingChange == null) {
            // No overlapping record: map the edited range back to the original text.
            val originalStart = preMin - lastEditDelta
            // The original range has the same length as the replaced range. Example: preMin 7,
            // preMax 9, postDelta 3, delta 2 gives pre [7,12) and original [5,7).
            change = ChangeRecord(
                preMin,
                preMax + postDelta,
                originalStart,
                preMax - preMin + originalStart
            )
        } else {
            // The edit overlaps existing records and is folded into them.
            change = mergedOverlappingChange
            if (change.preStart > preMin) {
                change.preStart = preMin
                change.originalStart = preMin - lastEditDelta
            }
            if (preMax > change.preEnd) {
                // The record's existing length difference is kept when its end is moved.
                val currentDelta = change.preEnd - change.originalEnd
                change.preEnd = preMax
                change.originalEnd = preMax - currentDelta
            }
            // The current edit's length change always lands on the end of the record.
            change.preEnd = change.preEnd + postDelta
        }
        newChanges.add(change)
    }

    /**
     * Records an edit that replaced the range between [preStart] and [preEnd] of the current text
     * with [postLength] characters, merging it with the changes recorded so far.
     */
    fun recordEdit(preStart: Int, preEnd: Int, postLength: Int) {
        // Replacing an empty range with nothing changes no text and records nothing.
        if (preStart == preEnd && postLength == 0) {
            // no-op
            return
        }

        // Normalize so that start <= end.
        val changeStart = min(preStart, preEnd)
        val changeEnd = max(preStart, preEnd)

        // Records touching the edited range are merged into one, the others are copied to the new
        // list and shifted when they come after the edit.
        var absorbingRecord: ChangeRecord? =
            null // The change that absorbs the current edit, if any is found.
        var postMergeDelta =
            postLength - (changeEnd - changeStart)   // Length change caused by the current edit
        var recordFound =
            false    // Prevents adding to the new change record list more than once.
        for (i in 0 until oldChanges.size) {
            val currentRecord = oldChanges[i]
            // The bounds are inclusive, so a record that only touches the edit at an endpoint is
            // merged too.
            if (changeStart <= currentRecord.preStart && currentRecord.preStart <= changeEnd
                || changeStart <= currentRecord.preEnd && currentRecord.preEnd <= changeEnd
                || currentRecord.preStart <= changeStart && changeStart <= currentRecord.preEnd
                || currentRecord.preStart <= changeEnd && changeEnd <= currentRecord.preEnd
            ) {
                // Current edit intersects with the record. They are collapsed together.
                if (absorbingRecord == null) {
                    // First changed record that intersects with current edit.
                    absorbingRecord = currentRecord
                } else {
                    // Extend the absorbing record to the end of this one so it encloses both.
                    absorbingRecord.preEnd = currentRecord.preEnd
                    // Only the absorbing record reaches the new list. Later intersecting records
                    // are folded into it and dropped.
                    absorbingRecord.originalEnd = currentRecord.originalEnd
                }
            } else {
                // This record is not affected by the edit.
                if (currentRecord.preStart > changeEnd && !recordFound) {
                    // First record after the edit: add the edit before it.
                    recordFound = true
                    // Records stay ordered by preStart, because the edit is placed before the
                    // first record that starts after it.
                    addChange(absorbingRecord, changeStart, changeEnd, postMergeDelta)
                }
                if (recordFound) {
                    // Records after the edit move by the length change of the edit.
                    currentRecord.preStart = currentRecord.preStart + (postMergeDelta)
                    currentRecord.preEnd = currentRecord.preEnd + (postMergeDelta)
                }
                newChanges.add(currentRecord)
            }
        }

        // Current edit has not been put into the change list, do so now.
        if (!recordFound) {
            // No record starts after the edit, so it goes last.
            addChange(absorbingRecord, changeStart, changeEnd, postMergeDelta)
        }

        // Swap old and new
        val oldChangesTmp = oldChanges
        oldChanges = newChanges
        newChanges = oldChangesTmp
        // Reset the new set to start accepting more changes.
        newChanges.clear()
    }

    /**
     * A change mapping the range `[preStart, preEnd)` of the current text to the range
     * `[originalStart, originalEnd)` of the original text.
     */
    class ChangeRecord(
        var preStart: Int,
        var preEnd: Int,
        var originalStart: Int,
        var originalEnd: Int
    ) {
        /**
         * Equality and hash use all four mutable fields. A record's hash changes whenever an edit
         * moves it.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is ChangeRecord) {
                return false
            }
            if (preStart != o.preStart) return false
            if (preEnd != o.preEnd) return false
            return if (originalStart != o.originalStart) false else originalEnd == o.originalEnd
        }

        override fun hashCode(): Int {
            var i = preStart
            i = 31 * i + preEnd
            i = 31 * i + originalStart
            return 31 * i + originalEnd
        }

        override fun toString(): String {
            return dch.aa.b(39249) + preStart +
                    dch.aa.b(39250) + preEnd +
                    dch.aa.b(39251) + originalStart +
                    dch.aa.b(39252) + originalEnd +
                    ")"
        }
    }

    /**
     * Lists the change records, for debugging.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(dch.aa.b(25284))
        for (i in 0 until oldChanges.size) {
            val currentRecord = oldChanges[i]
            stringBuilder.append(
                ("(" + currentRecord.originalStart +
                        "," + currentRecord.originalEnd +
                        dch.aa.b(25285) + currentRecord.preStart +
                        "," + currentRecord.preEnd + ")")
            )
            // A separator goes between entries but not after the last one.
            if (i < changeCount() - 1) {
                stringBuilder.append(dch.aa.b(25286))
            }
        }
        stringBuilder.append(dch.aa.b(25287))
        return stringBuilder.toString()
    }
}
