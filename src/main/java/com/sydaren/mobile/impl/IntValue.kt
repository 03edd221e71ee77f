package com.sydaren.mobile.impl

/**
 * [IntValue] is a value class that wraps an [Int].
 *
 * ```kotlin
 * val primaryValue: IntValue = IntValue.Primary
 * val secondaryValue: IntValue = IntValue.Secondary
 * val unspecifiedValue: IntValue = IntValue.Unspecified
 * ```
 */
@vo9
@JvmInline
value class IntValue(val value: Int) {

    companion object {
        /**
         * Represents a primary integer value.
         */
        val Primary = IntValue(1)

        /**
         * Represents a secondary integer value.
         */
        val Secondary = IntValue(2)

        /**
         * Represents an unspecified integer value.
         */
        val Unspecified = IntValue(-1)
    }

    /**
     * The value sits between a prefix and ")". For example, Unspecified ends in "-1)".
     */
    override fun toString(): String = dch.aa.b(43537) + value + ")"
}
