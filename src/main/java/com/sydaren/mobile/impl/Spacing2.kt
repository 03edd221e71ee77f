/*
 * Holds a spacing amount as an Int or a Dp, with value-based equality within each kind.
 */
package com.sydaren.mobile.impl

@Stable
interface Spacing2 {

    @Keep2
    class IntSpacing(
        var value: Int,
    ) : Spacing2 {
        override fun equals(other: Any?): Boolean = other is IntSpacing && value == other.value

        /**
         * Equal values still get equal hashes after negation, even Int.MIN_VALUE, which negates to
         * itself.
         */
        override fun hashCode(): Int = -value
    }

    @Keep2
    class FloatSpacing(
        var value: Dp,
    ) : Spacing2 {
        /**
         * FloatSpacing and DpSpacing both hold a Dp but never equal each other, since each equals
         * checks its own class.
         */
        override fun equals(other: Any?): Boolean = other is FloatSpacing && value == other.value

        override fun hashCode(): Int = value.hashCode()
    }

    @Keep2
    class DpSpacing(
        var value: Dp,
    ) : Spacing2 {
        override fun equals(other: Any?): Boolean = other is DpSpacing && value == other.value

        override fun hashCode(): Int = value.hashCode()
    }
}
