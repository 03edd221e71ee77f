/*
 * Keeps a growable list of primitive longs in buffer, with size counting the live slots. Slots
 * past size may hold stale values and are never cleared. Inserts and removals shift the tail
 * inside the array.
 */
package com.sydaren.mobile.impl

class LongArrayList(initialCapacity: Int = 16) : GrowableBuffer(initialCapacity) {

    fun add(element: Long): Boolean {
        ensureCapacity(size + 1)
        val values = buffer
        val position = size
        values[position] = element
        size = position + 1
        return true
    }

    fun addAll(index: Int, elements: LongArray): Boolean {
        if (index < 0 || index > size) {
            // index == size is allowed and appends.
            Checks.throwIndexOutOfBounds(StringTable.StringLookup.lookup(7757))
        }
        if (elements.isEmpty()) {
            // An empty array changes nothing and returns false, with no growth.
            return false
        }
        ensureCapacity(size + elements.size)
        val values = buffer
        val currentSize = size
        if (index != currentSize) {
            // Opens a gap by moving the tail right. For example, size 3, index 1 and 2 elements
            // moves slots 1-2 to 3-4.
            ArrayUtils.copyInto(values, values, elements.size + index, index, currentSize)
        }
        ArrayUtils.copyInto(elements, values, index)
        size += elements.size
        return true
    }

    fun clear() {
        // Capacity is kept. Old values stay until they are overwritten.
        size = 0
    }

    fun ensureCapacity(capacity: Int) {
        val values = buffer
        if (values.size < capacity) {
            // Grows by at least half. For example, capacity 16 needing 17 becomes max(17, 24) =
            // 24. Capacity 0 needing 1 becomes 1.
            buffer = values.copyOf(Math.max(capacity, values.size * 3 / 2))
        }
    }

    fun removeAt(index: Int): Long {
        if (index < 0 || index >= size) {
            Checks.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val values = buffer
        val removed = values[index]
        val currentSize = size
        if (index != currentSize - 1) {
            // Moves the tail left over the removed slot. The old last slot keeps a stale copy.
            ArrayUtils.copyInto(values, values, index, index + 1, currentSize)
        }
        size--
        return removed
    }

    /**
     * end is exclusive. For example, size 5 and removeRange(1, 3) moves slots 3-4 to 1-2, so size
     * becomes 3.
     */
    fun removeRange(start: Int, end: Int) {
        if (start >= 0) {
            val currentSize = size
            if (start > currentSize || end < 0 || end > currentSize) {
                Checks.throwIndexOutOfBounds("Index must be between 0 and size")
            }
        } else {
            Checks.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        if (end < start) {
            Checks.throwIllegalArgument("The end index must be < start index")
        }
        if (end != start) {
            val currentSize = size
            // When end == size there is no tail to move, and shrinking size is enough.
            if (end < currentSize) {
                val values = buffer
                ArrayUtils.copyInto(values, values, start, end, currentSize)
            }
            size -= end - start
        }
    }

    fun set(index: Int, element: Long): Long {
        if (index < 0 || index >= size) {
            Checks.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val values = buffer
        val old = values[index]
        values[index] = element
        return old
    }
}
