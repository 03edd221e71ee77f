/*
 * Keeps four 15-bit insets in one Long, with start in bits 0-14, top in 15-29, end in 30-44 and
 * bottom in 45-59, plus a direction flag in bit 63. pack builds the Long, the getters mask the
 * fields back out, and left and right swap start and end for non-Ltr layouts when the flag is set.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.LayoutDirection

/**
 * Start, top, end and bottom insets packed into a single [Long], 15 bits each.
 * The sign bit marks whether [left] and [right] follow the layout direction.
 */
@Immutable
@kotlin.jvm.JvmInline
public value class PackedInsets internal constructor(internal val packedValue: Long) {

    public companion object {
        public val Zero: PackedInsets = packInsets(0)

        /**
         * Values are masked to 15 bits, so out-of-range input wraps: a start of 32768 is stored as
         * 0, and -1 as 32767.
         */
        public fun pack(start: Int, top: Int, end: Int, bottom: Int, isLayoutDirectionAware: Boolean): Long =
            packField(start, 0) or packField(top, 1) or packField(end, 2) or packField(bottom, 3) or
                (if (isLayoutDirectionAware) Long.MIN_VALUE else 0L)

        private fun packField(value: Int, position: Int): Long =
            (value and 0x7fff).toLong() shl (position * 15)

        private fun unpackField(packedValue: Long, position: Int): Int =
            (packedValue shr (position * 15)).toInt() and 0x7fff
    }

    /**
     * For pack(4, 0, 9, 0, true) in Rtl, left is 9 and right is 4; without the flag, left stays 4.
     */
    public fun left(layoutDirection: LayoutDirection): Int =
        if (isLayoutDirectionAware && layoutDirection != LayoutDirection.Ltr) {
            end
        } else {
            start
        }

    public fun right(layoutDirection: LayoutDirection): Int =
        if (isLayoutDirectionAware && layoutDirection != LayoutDirection.Ltr) {
            start
        } else {
            end
        }

    public val isLayoutDirectionAware: Boolean
        get() = (packedValue and (1L shl 63)) != 0L

    public val start: Int
        get() = unpackField(packedValue, 0)

    public val top: Int
        get() = unpackField(packedValue, 1)

    public val end: Int
        get() = unpackField(packedValue, 2)

    public val bottom: Int
        get() = unpackField(packedValue, 3)
}
