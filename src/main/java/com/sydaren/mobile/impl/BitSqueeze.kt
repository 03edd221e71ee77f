package com.sydaren.mobile.impl

// In every 3-bit group the middle bit becomes the OR of the two upper bits
// and the top bit stays set only when both upper bits were set.
@Suppress("NOTHING_TO_INLINE")
inline fun Int.squeezeBits(): Int {
    val flags: Int = this
    // Bit 1 of each 3-bit group; highBits below takes bit 2.
    val lowBits = flags and 0x12492492
    val highBits = flags and 0x24924924
    // Example: 4 (0b100) becomes 2 (0b010), and 6 (0b110) stays 6. Bits 30 and 31 pass through
    // unchanged.
    return (flags and 0xC9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
}
