/*
 * Wraps a Long whose ordering and decimal text come from UnsignedMath rather than from Long's own
 * compareTo and toString.
 */
package com.sydaren.mobile.impl

@Preview
@JvmInline
internal value class LongWrapper(
    private val data: Long
): Comparable<LongWrapper> {
    override fun compareTo(other: LongWrapper): Int = UnsignedMath.compare(data, other.data)

    override fun toString(): String {
        return UnsignedMath.format(data, 10)
    }

    companion object
}
