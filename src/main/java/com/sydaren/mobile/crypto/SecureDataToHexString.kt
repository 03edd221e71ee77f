package com.sydaren.mobile.crypto

import strings.StringTable

object SecureDataToHexString {

    // Formats the unsigned value of a single byte
    @Suppress("unused")
    fun toHexString(b: Byte): CharSequence {
        // Masking with 0xff formats a negative byte as unsigned, so -1 becomes 255.
        return String.format(StringTable.get(19734), b.toInt() and 0xff)
    }
}
