package com.sydaren.mobile.utils.extension

import lyfcvhmk.x

/**
 * Formats a single byte for the hex string conversion of byte arrays.
 */
object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        // Masking with 0xFF maps negative bytes into 0..255; for example, -1 becomes 255.
        return String.format(x.a(18250), value.toInt() and 0xFF)
    }
}
