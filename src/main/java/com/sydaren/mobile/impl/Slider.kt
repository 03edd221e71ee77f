/*
 * Provides helpers for a slider: handle and track sizes read from sgh, a wait for pointer slop,
 * and packing of a float range into one Long. It also maps ranges between value and pixel spaces
 * and snaps a pixel position to the nearest tick.
 */
package com.sydaren.mobile.impl

import kotlin.math.abs

private val TrackSize = sgh.n()

private val HandleWidth = sgh.l()

private val HandleHeight = sgh.j()

private val HandleSize = dpSizeOf(HandleWidth, HandleHeight)

/**
 * This is the same handle with width and height swapped, for a vertical layout.
 */
private val VerticalHandleSize = dpSizeOf(HandleHeight, HandleWidth)

private val HandleGap = sgh.a()

private val DefaultGap = 2.dp

private val MinSelector: MinimumTouchTargetSelector =
    MinimumTouchTargetSelector(::minOf)

/**
 * Waits through awaitSlopOrCancel. The callback calls a() on the pointer input and records the
 * offset it was given. The result is returned paired with that recorded offset, or null when the
 * wait yields null.
 */
private suspend fun c21.awaitValueOf(id: Long, type: Int): Pair<c8e, Float>? {
    var initialDelta = 0f
    val postPointerSlop = { pointerInput: c8e, offset: Float ->
        pointerInput.a()
        initialDelta = offset
    }
    val afterSlopResult = awaitSlopOrCancel(id, type, postPointerSlop)
    return if (afterSlopResult != null) afterSlopResult to initialDelta else null
}

fun packFloatRange(
    start: Float,
    endInclusive: Float,
): PackedFloatRange {
    // Both ends may be NaN, but a single NaN fails because any comparison with NaN is false. For
    // example, packFloatRange(3f, 1f) throws IllegalArgumentException.
    require(
        value = (start.isNaN() && endInclusive.isNaN()) || start <= endInclusive
    ) { StringTable.StringLookup.b(26295) + start + StringTable.StringLookup.b(26296) + endInclusive + ")" }
    // Start goes into the high 32 bits, end into the low 32 bits.
    val high = start.toRawBits().toLong()
    val low = endInclusive.toRawBits().toLong()
    // The mask stops sign extension of negative raw bits. For end = -1f, the raw bits 0xBF800000
    // widen to 0xFFFFFFFFBF800000, and without the mask they would overwrite the start half.
    return PackedFloatRange((high shl 32) or (low and 0xFFFFFFFFL))
}

val PackedFloatRange.isSpecified: Boolean
    get() = this != PackedFloatRange.Unspecified

/**
 * Returns where b lies within [a, c], clamped to 0..1, and a zero-width range gives 0. For
 * example, a = 0, c = 10, b = 25 gives 2.5, which is clamped to 1.
 */
private fun floatFractionOfs(a: Float, c: Float, b: Float): Float {
    val width = c - a
    val position2 = if (width != 0f) (b - a) / width else 0f
    return position2.coerceIn(0.0f, 1.0f)
}

private fun lerpUnpackedFloat(a: Float, c: Float, b: Float, d: Float, t: Float) =
    lerpFloat(d, t, floatFractionOfs(a, c, b))

/**
 * Maps both ends of x from [a1, b1] into [a2, b2]. The end being moved wins: when isStart is true
 * the start is capped at the end, otherwise the end is raised to the start, so packFloatRange's
 * order check always passes.
 */
private fun lerpUnpackedFloat(
    isStart: Boolean,
    a1: Float,
    b1: Float,
    x: PackedFloatRange,
    a2: Float,
    b2: Float,
): PackedFloatRange {
    val s = lerpUnpackedFloat(a1, b1, x.start, a2, b2)
    val e = lerpUnpackedFloat(a1, b1, x.endInclusive, a2, b2)
    return if (isStart) {
        packFloatRange(start = s.coerceAtMost(e), endInclusive = e)
    } else {
        packFloatRange(start = s, endInclusive = e.coerceAtLeast(s))
    }
}

/**
 * Get the position of the tick nearest to [current], or [current] when there are no ticks.
 */
private fun snapToTick(
    current: Float,
    tickFractions: FloatArray,
    minPx: Float,
    maxPx: Float,
): Float {
    // Evaluate the actual position for each allowed value, and compare it to the target
    // position. Return the closest position. If there are many values, this is O(n).
    val value = if (tickFractions.size == 0) null else {
        val end = tickFractions.lastIndex
        if (end == 0) {
            tickFractions[0]
        } else {
            var minPos = abs(
                lerpFloat(minPx, maxPx, tickFractions[0]) - current
            )
            var minValue = tickFractions[0]
            for (i in 1..end) {
                val tickValue = tickFractions[i]
                val tickPos = abs(
                    lerpFloat(minPx, maxPx, tickValue) - current
                )
                // The strict comparison means the first (lowest-index) tick wins a tie. For
                // example, ticks [0, 0.5, 1] over 0..100 px with current 40 give distances 40, 10
                // and 60, so the result is 50.
                if (minPos > tickPos) {
                    minPos = tickPos
                    minValue = tickValue
                }
            }
            minValue
        }
    }
    return if (value != null) {
        lerpFloat(minPx, maxPx, value)
    } else {
        current
    }
}
