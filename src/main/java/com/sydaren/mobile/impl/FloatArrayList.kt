/*
 * Growable list of primitive floats that appends by writing into the inherited elements array and
 * size counter, enlarging the array when full.
 */
package com.sydaren.mobile.impl

class FloatArrayList(
    initialCapacity: Int,
) : FloatListBase(initialCapacity) {

    fun add(element: Float): Boolean {
        ensureCapacity(size + 1)
        elements[size++] = element
        return true
    }

    fun ensureCapacity(capacity: Int) {
        if (elements.size < capacity) {
            // Grows by half: a full array of 10 that needs 11 becomes 15; an empty array grows
            // only to the requested capacity, since 0 * 3 / 2 is 0.
            val newCapacity = maxOf(capacity, elements.size * 3 / 2)
            elements = elements.copyOf(newCapacity)
        }
    }
}
