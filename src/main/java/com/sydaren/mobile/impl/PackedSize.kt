package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
@JvmInline
value class PackedSize(val packedValue: Long) {

    // Width is stored in the high 32 bits, height in the low 32 bits
    val width: Dimension get() = Dimension(Float.fromBits((packedValue shr 32).toInt()))

    val height: Dimension get() = Dimension(Float.fromBits((packedValue and 0xffffffffL).toInt()))

    /**
     * Height bits are masked before the or, because a negative float's raw bits would otherwise
     * sign-extend and overwrite the width half.
     */
    fun copy(
        width: Dimension = this.width,
        height: Dimension = this.height
    ): PackedSize = PackedSize(
        (width.value.toRawBits().toLong() shl 32) or (height.value.toRawBits().toLong() and 0xffffffffL)
    )

    /**
     * Equality compares packed bits, so only this exact NaN pattern prints as unspecified.
     */
    override fun toString(): String = if (this == Unspecified) StringTable.StringLookup.b(1532)
    else "$width${StringTable.StringLookup.b(1531)}$height"

    companion object {

        // Both halves hold the raw bits of Float.NaN
        val Unspecified = PackedSize(0x7FC000007FC00000L)

        val Zero = PackedSize(0x0L)
    }
}
