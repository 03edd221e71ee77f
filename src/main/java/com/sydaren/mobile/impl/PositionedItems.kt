/*
 * Stores items with one float position each in a parallel array, which is exported trimmed to the
 * item count.
 */
package com.sydaren.mobile.impl

@Keep2
internal class PositionedItems<T> {
    val items: MutableList<T> = mutableListOf()

    private var positions: FloatArray = FloatArray(5) { Float.NaN }

    fun T.add(position: Float) {
        items.add(this)
        if(positions.size < items.size) grow()
        positions[items.size - 1] = position
    }

    fun toPositionArray(): FloatArray {
        return positions.copyOfRange(0, items.size)
    }

    private fun grow() {
        // The array grows to two slots past the item count, so adding a sixth item to five slots
        // gives eight.
        positions = positions.copyOf(items.size + 2)
    }
}
