/*
 * Subtracts without going below zero and leaves Int.MAX_VALUE unchanged, so
 * 3.saturatingSubtract(5) is 0.
 */
package com.sydaren.mobile.impl

fun Int.saturatingSubtract(other: Int): Int {
    return if (this == Int.MAX_VALUE) this else (this - other).coerceAtLeast(0)
}
