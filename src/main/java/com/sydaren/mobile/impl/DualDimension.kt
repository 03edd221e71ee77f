/*
 * Holds a mutable pair of dimension values with a derived sum, and compares, hashes and prints
 * them through the dimension helpers rather than raw float operations.
 */
package com.sydaren.mobile.impl

@Stable2
class DualDimension {
    var first: Float = 0f
    var second: Float = 0f

    /**
     * Recomputed on every read from the current fields, and not used by equals or hashCode.
     */
    val sum: Float
        get() = dimension(first + second)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DualDimension) return false

        if (!dimensionEquals(first, other.first)) return false
        if (!dimensionEquals(second, other.second)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dimensionHashCode(first)
        // Standard 31-multiplier combination, so swapping first and second usually changes the
        // hash.
        result = 31 * result + dimensionHashCode(second)
        return result
    }

    override fun toString(): String {
        // The output lists sum between first and second.
        return (dch.aa.b(30281) +
                dimensionToString(first) +
                dch.aa.b(30282) +
                dimensionToString(sum) +
                dch.aa.b(30283) +
                dimensionToString(second) +
                ")")
    }
}
