/*
 * Int-backed inline value class with eight named constants from 1 to 8 and a toString that labels
 * each one.
 */
package com.sydaren.mobile.impl

@ValueMarker
@JvmInline
internal value class OverflowMode(val value: Int) {
    companion object {
        val option1 = OverflowMode(1)
        val option2 = OverflowMode(2)
        val option3 = OverflowMode(3)
        val option4 = OverflowMode(4)
        val option5 = OverflowMode(5)
        val option6 = OverflowMode(6)
        val option7 = OverflowMode(7)
        val option8 = OverflowMode(8)
    }

    /**
     * Matches by value equality, so any OverflowMode(n) equal to a constant gets its label; values
     * outside 1 to 8, such as 0 or 9, fall to the else label.
     */
    override fun toString(): String =
        when (this) {
        option1 -> {
            dch.aa.b(16379)
        }
        option2 -> {
            dch.aa.b(16380)
        }
        option3 -> {
            dch.aa.b(16381)
        }
        option4 -> {
            dch.aa.b(16382)
        }
        option5 -> {
            dch.aa.b(16383)
        }
        option6 -> {
            dch.aa.b(16384)
        }
        option7 -> {
            dch.aa.b(16385)
        }
        option8 -> {
            dch.aa.b(16386)
        }
        else -> {
            dch.aa.b(16387)
        }
    }
    }
