package com.sydaren.mobile.api.core.extension

import l.B

/**
 * Helper class to format a byte in hex.
 */
internal object ByteHexFormatter : ((Byte) -> CharSequence) {
    /**
     * Format byte.
     *
     * @param byte to be formatted.
     * @return formatted byte.
     */
    internal fun formatByte(byte: Byte) = B.a(5061).format(byte.toInt() and 0xff)

    /**
     * Lets the object be passed directly as a joinToString transform. Each byte is masked to
     * 0..255 first.
     */
    override fun invoke(byte: Byte) = formatByte(byte)
}
