package com.sydaren.mobile.impl

// Increments the low six bits by one when they are at least 16, keeping the other bits
fun ColorBits.ColorScope.bumpColorBits(colorLong: Long): ColorBits {
    val alpha = (colorLong and 0x3fL).toInt()
    // Example: 0x54 has low bits 20, so the result is 0x55; 0x0A has low bits 10 and is returned
    // as is.
    val result = if (alpha >= 16) {
        ((colorLong and 0x3f.inv().toLong()) or (alpha + 1).toLong()).toLong()
    } else {
        // No change
        colorLong
    }

    return ColorBits(result.toULong())
}
