/*
 * Wraps an Int as a mode with two named values, ZERO and ONE, whose text comes from StringTable.
 */
package com.sydaren.mobile.impl

@JvmInline
@ImmutableValue
public value class Mode(private val value: Int) {
    /**
     * Any wrapped value other than 0 and 1, for example Mode(5), shares the third entry.
     */
    override fun toString(): String =
        when (this) {
            ZERO -> StringTable.StringLookup.b(17509)
            ONE -> StringTable.StringLookup.b(17510)
            else -> StringTable.StringLookup.b(17511)
        }

    public companion object {
        public val ZERO: Mode = Mode(0)

        public val ONE: Mode = Mode(1)
    }
}
