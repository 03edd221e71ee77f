/*
 * Smooths pointer positions by averaging the x and y of up to three recent move events. Positions
 * travel as one Long, with the x float bits in the high 32 bits and y in the low 32 bits. The
 * value handed to VelocityPacker.pack uses the same layout.
 */
package com.sydaren.mobile.impl

@Keep2
class VelocityTracker {
    companion object {
        private fun averageOf(
            buffer: VelocityBuffer<PointerChange>,
            selector: (PointerChange) -> Float
        ): Float {
            val items = buffer.values
            val count = buffer.count
            var sum = 0f
            for (i in 0 until count) {
                sum += selector(items[i] as PointerChange)
            }
            return sum / buffer.size()
        }

        private fun PointerChange.xOf(): Float = Float.fromBits((position shr 32).toInt())

        private fun PointerChange.yOf(): Float = Float.fromBits((position and 0xffffffffL).toInt())
    }

    // Holds the last three changes, overwritten in a ring once full
    private val buffer = ChangeHistory<PointerChange>()

    /**
     * The next slot to overwrite once the buffer holds three changes; it stays in the range 0 to
     * 2.
     */
    private var index = 0

    fun smoothVelocity(change: PointerChange): Long {
        var x = change.xOf()
        var y = change.yOf()
        // A down event starts a new gesture, discarding all earlier changes.
        if (isDownEvent(change)) {
            index = 0
            buffer.clear()
        }
        // Up and down events are not stored and return their own position unaveraged. For moves at
        // x 0, 3 and 6, the result has x 3.
        if (!isUpEvent(change) && !isDownEvent(change)) {
            when {
                buffer.size() == 3 -> buffer.set(index++, change)
                else -> buffer.add(change)
            }
            index = when {
                index == 3 -> 0
                else -> index
            }
            x = averageOf(buffer) { it.xOf() }
            y = averageOf(buffer) { it.yOf() }
        }
        return VelocityPacker.pack((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
    }
}
