/*
 * Declares a navigation callback that takes a Direction and a Consumer3 block, a Checkable
 * exposing an enabled flag, and Direction, an inline wrapper around an Int with six named
 * constants.
 */
package com.sydaren.mobile.impl

interface Navigator {

    fun navigate(direction: Direction, block: Consumer3<*>): Any?

    interface Checkable {
        val isEnabled: Boolean
    }

    @JvmInline
    value class Direction(
        val value: Int
    ) {
        companion object {
            val FIRST = Direction(1)
            val SECOND = Direction(2)
            val THIRD = Direction(3)
            val FOURTH = Direction(4)
            val FIFTH = Direction(5)
            val SIXTH = Direction(6)
        }

        /**
         * Matching compares the wrapped Int, so Direction(3) gives the THIRD string even when
         * created separately. Any value outside 1 to 6 gets the default string.
         */
        override fun toString(): String {
            return when (this) {
                FIRST -> dch.aa.b(36208)
                SECOND -> dch.aa.b(36209)
                THIRD -> dch.aa.b(36210)
                FOURTH -> dch.aa.b(36211)
                FIFTH -> dch.aa.b(36212)
                SIXTH -> dch.aa.b(36213)
                else -> dch.aa.b(36214)
            }
        }
    }

}
