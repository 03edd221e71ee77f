/*
 * Maps an Int to 32 or 64 if it matches IntValue.primary or IntValue.secondary, and to 96
 * otherwise.
 */
package com.sydaren.mobile.impl

fun toSizeBits(value: Int): Int {
    return value.sizeBits()
}

fun Int.sizeBits(): Int {
    return when {
        IntValue.isSame(this, IntValue.primary) -> 32
        IntValue.isSame(this, IntValue.secondary) -> 64
        else -> 96
    }
}
