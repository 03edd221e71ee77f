package com.sydaren.mobile.impl

/**
 * Example: hi26 = 1 shl 25 and low27 = 0 give 2^52 / 2^53 = 0.5.
 */
object UnitDoubleUtils {

    /**
     * Combines the high 26 and low 27 bits into a double scaled by 2^53.
     */
    @JvmStatic
    fun combineToUnitDouble(hi26: Int, low27: Int): Double =
        ((hi26.toLong() shl 27) + low27) / (1L shl 53).toDouble()
}
