/*
 * Immutable four-edge integer rectangle whose equality and hash use all four edges, so equal
 * bounds match as set members and map keys.
 */
package com.sydaren.mobile.impl

@ImmutableMarker
class Bounds2(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bounds2) return false

        return left == other.left && top == other.top &&
            right == other.right && bottom == other.bottom
    }

    override fun hashCode(): Int {
        // Folds the edges in order with multiplier 31; bounds (0, 0, 1, 1) hash to 32.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return dch.aa.b(8240) + left + dch.aa.b(8241) + top + dch.aa.b(8242) + right + dch.aa.b(8243) + bottom + ")"
    }
}
