package com.sydaren.mobile.impl

internal object IntPairs {

    // Joins two 32-bit values into one long, the first index giving the high word.
    fun combine(
        reader: IntReader,
        highBitsParam: Int,
        lowBitsParam: Int
    ): Long {
        // Low is read before high. Masking keeps a negative low from filling the high word: high
        // 1, low -1 gives 0x1FFFFFFFF.
        val low = reader.getInt(lowBitsParam).toLong()
        val high = reader.getInt(highBitsParam).toLong()
        return (high shl 32) or (low and 0xFFFFFFFFL)
    }
}
