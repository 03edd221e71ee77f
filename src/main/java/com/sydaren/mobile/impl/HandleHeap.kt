/*
 * Keeps values in heap order across parallel arrays: values and indexToHandle are indexed by slot,
 * and handleToIndex maps each live handle back to its slot. Insert grows storage, takes a handle
 * from the free list, writes the value at the end and sifts it up. Remove swaps the target to the
 * end, shrinks size and sifts the old slot both ways. Swap is the only code that moves entries, so
 * it must keep both maps consistent.
 */
package com.sydaren.mobile.impl

/**
 * Binary min-heap of long values, each addressed by a stable handle.
 */
@Keep2
class HandleHeap {
    var values: LongArray = b(16)
        private set
    var indexToHandle: IntArray = IntArray(16)
        private set

    // Free handles form a linked list through this array.
    var handleToIndex: IntArray = IntArray(16) { it + 1 }
        private set

    var size: Int = 0
        private set
    /**
     * Starts at 0, and every unused entry initially holds index+1. Handles are therefore issued 0,
     * 1, 2 and so on, and released handles are reused first.
     */
    var freeHead: Int = 0
        private set

    fun insert(value: Long): Int {
        ensureCapacity(size + 1)

        val slot = size++
        val handle = allocateHandle()

        values[slot] = value
        indexToHandle[slot] = handle
        handleToIndex[handle] = slot

        siftUp(slot)
        return handle
    }

    fun allocateHandle(): Int {
        val capacity = handleToIndex.size
        // When freeHead reaches capacity, every handle is in use. The map doubles, and its new
        // tail is prefilled with index+1, so the free list continues at the old capacity (for 16,
        // the next handle is 16, then 17).
        if (freeHead >= capacity) {
            val newCap = capacity * 2
            val newMap = IntArray(newCap) { it + 1 }
            handleToIndex.copyInto(newMap)
            handleToIndex = newMap
        }

        val handle = freeHead
        freeHead = handleToIndex[handle]
        return handle
    }

    fun ensureCapacity(atLeast: Int) {
        val oldCap = values.size
        if (atLeast <= oldCap) return

        // Doubling is enough because insert asks for only size+1. handleToIndex grows separately,
        // in allocateHandle.
        val newCap = oldCap * 2

        val newValues = b(newCap)
        val newIndexToHandle = IntArray(newCap)

        values.copyInto(newValues)
        indexToHandle.copyInto(newIndexToHandle)

        values = newValues
        indexToHandle = newIndexToHandle
    }

    fun releaseHandle(handle: Int) {
        handleToIndex[handle] = freeHead
        freeHead = handle
    }

    /**
     * Returns the minimum stored at slot 0, or defaultValue when the heap is empty.
     */
    fun peek(defaultValue: Long): Long = if (size > 0) values[0] else defaultValue

    /**
     * The entry swapped into the old slot may be smaller than its new parent or larger than its
     * children, so both sifts run there. The removed value stays in the array past size until that
     * slot is overwritten.
     */
    fun remove(handle: Int) {
        val t = handleToIndex[handle]
        swap(t, size - 1)
        size--
        siftUp(t)
        siftDown(t)
        releaseHandle(handle)
    }


    fun siftDown(i: Int) {
        var index = i
        val vals = values
        val n = size
        val half = n ushr 1 // first index without children

        while (index < half) {
            var child = (index shl 1) + 1
            val right = child + 1

            // Picks the smaller child, so that after a swap the parent is no greater than either
            // child.
            if (right < n && vals[right] < vals[child]) {
                child = right
            }

            if (vals[child] < vals[index]) {
                swap(index, child)
                index = child
            } else {
                break
            }
        }
    }

    fun siftUp(i: Int) {
        var index = i
        val vals = values
        val value = vals[index]

        while (index > 0) {
            // For index 5 this gives ((5+1) ushr 1) - 1 = 2, the same parent as (5-1)/2.
            val parentIdx = ((index + 1) ushr 1) - 1
            // Stopping on equal values avoids needless swaps.
            if (vals[parentIdx] <= value) break
            swap(parentIdx, index)
            index = parentIdx
        }
    }

    fun swap(i: Int, j: Int) {
        val v = values
        val ith = indexToHandle
        val hti = handleToIndex

        val tmpVal = v[i]
        v[i] = v[j]
        v[j] = tmpVal

        val tmpH1 = ith[i]
        val tmpH2 = ith[j]
        ith[i] = tmpH2
        ith[j] = tmpH1

        // The handle that was at j now sits at i, and the reverse. Updating handleToIndex is what
        // lets remove still find each handle's slot.
        hti[tmpH2] = i
        hti[tmpH1] = j
    }
}
