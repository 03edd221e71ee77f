package com.sydaren.mobile.impl

/**
 * A range of values of type `UInt`.
 */
@UnsignedApi
public class UnsignedIntRange(start: UInt, endInclusive: UInt) :
    UnsignedIntProgression(start, endInclusive, 1), ClosedRange<UInt>, OpenEndRange<UInt> {
    override val start: UInt get() = first
    override val endInclusive: UInt get() = last
    override val endExclusive: UInt
        get() {
            // When last is UInt.MAX_VALUE, last + 1u would wrap to 0, so no exclusive end exists.
            if (last == UInt.MAX_VALUE) {
                throw IllegalStateException(StringPool.instance.get(13465))
            }
            return last + 1u
        }

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds. hashCode returns -1 for every empty range
     * to stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is UnsignedIntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first.toInt() + last.toInt()

    /**
     * Returns a string representation of this range.
     */
    override fun toString(): String = "$first..$last"

    /**
     * EMPTY has first greater than last, so isEmpty is true.
     */
    internal companion object {
        /**
         * An empty range of values of type UInt.
         */
        val EMPTY = UnsignedIntRange(UInt.MAX_VALUE, UInt.MIN_VALUE)
    }
}
