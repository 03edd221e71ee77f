/*
 * Builds inset values from four edges: float edges go straight into Insets, while int edges are
 * range-checked and packed into one Long.
 */
@file:JvmName("Bounds")

package com.sydaren.mobile.impl

fun boundsOf(
    start: Float,
    top: Float,
    end: Float,
    bottom: Float
) = Insets(start, top, end, bottom, true)

fun packedBounds(
    start: Int = 0,
    top: Int = 0,
    end: Int = 0,
    bottom: Int = 0
): Long {
    // Each edge must lie in 0 to 32767, the range of 15 bits; 32768 or -1 goes to
    // ArgumentChecks.fail.
    if (start !in 0..<32768) {
        ArgumentChecks.fail(dch.aa.b(35430))
    }
    if (top !in 0..<32768) {
        ArgumentChecks.fail(dch.aa.b(35431))
    }
    if (end !in 0..<32768) {
        ArgumentChecks.fail(dch.aa.b(35432))
    }
    if (bottom !in 0..<32768) {
        ArgumentChecks.fail(dch.aa.b(35433))
    }

    return PackedInsets.packValue(
        PackedInsets.packBounds(
            start,
            top,
            end,
            bottom,
            true
        )
    )
}
