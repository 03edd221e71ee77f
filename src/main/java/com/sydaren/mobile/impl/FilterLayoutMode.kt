package com.sydaren.mobile.impl

/**
 * Layout mode wrapping one of the integer values 0 to 5.
 */
@JvmInline
value class FilterLayoutMode(val value: Int) {

    /**
     * Checks if this is a wide layout mode (layouts 3 and 4).
     */
    val isWide: Boolean
        get() = value == 3 || value == 4

    /**
     * Checks if this is any layout mode other than 0.
     */
    val isNonZero: Boolean
        get() = value != 0

    /**
     * Appends the raw value and a closing parenthesis to a prefix from EncodedStrings.
     */
    override fun toString(): String = EncodedStrings.decode(43700) + value + ")"

    companion object {
        val ZERO = FilterLayoutMode(0)
        val ONE = FilterLayoutMode(1)
        val TWO = FilterLayoutMode(2)
        val THREE = FilterLayoutMode(3)
        val FOUR = FilterLayoutMode(4)
        val FIVE = FilterLayoutMode(5)

        /**
         * All six modes in ascending value order. findByValue searches this list.
         */
        val values = listOf(
            ZERO,
            ONE,
            TWO,
            THREE,
            FOUR,
            FIVE
        )

        /**
         * Maps an integer value to a FilterLayoutMode, or null for unknown values.
         */
        fun findByValue(value: Int): FilterLayoutMode? {
            // Any value outside 0 to 5, negatives included, gives null. The constructor itself
            // accepts any Int.
            return values.find { it.value == value }
        }
    }
}
