/*
 * Holds four 16-bit fields in one Long, highest bits first, and prints each as 0 to 65535.
 */
package com.sydaren.mobile.impl

@JvmInline
value class PackedShorts(val packed: Long) {
    override fun toString(): String {
        val prefix = StringTable.shared.text(25373)
        val separator = StringTable.shared.text(25374)
        // For example, packed 0x0001000200030004 prints 1, 2, 3, 4 in that order.
        return prefix + (packed ushr 48 and 0xffffL).toInt() + separator + (packed ushr 32 and 0xffffL).toInt() +
            separator + (packed ushr 16 and 0xffffL).toInt() + separator + (packed and 0xffffL).toInt() + ")"
    }
}
