/*
 * Inline Float spacing with the sentinels -3 and -4; toString returns a separate string for each,
 * and a third for any other value, NaN included.
 */
package com.sydaren.mobile.impl

@JvmInline
value class SpacingDp(private val value: Float) {
    companion object {
        private val unspecified: SpacingDp = SpacingDp(Float.NaN)

        private val Tight: SpacingDp = SpacingDp(-3f)

        val Normal: SpacingDp = SpacingDp(-4f)
    }

    override fun toString(): String = when (value) {
        -3f -> StringTable.StringLookup.get(13250)
        -4f -> StringTable.StringLookup.get(13251)
        else -> StringTable.StringLookup.get(13252)
    }
}
