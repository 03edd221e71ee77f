/*
 * Holds a horizontal and a vertical bias as an Alignment, with equality and hashing based on both
 * values.
 */
package com.sydaren.mobile.impl

private class BiasPair(
    val horizontalBias: Float,
    val verticalBias: Float
) : Alignment {
    override fun toString(): String =
        dch.aa.b(27217) + horizontalBias + dch.aa.b(27218) + verticalBias + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BiasPair) return false

        // compareTo rather than == treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if (verticalBias.compareTo(other.verticalBias) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

}
