/*
 * Packs two floats into one Long by their raw IEEE bits, the first in the high 32 bits and the
 * second in the low 32. Packed offsets are interpolated one component at a time.
 */
package com.sydaren.mobile.impl

public fun packSize(width: Float, height: Float): Long {
    // Masking the low word keeps the sign-extended bits of a negative height from overwriting the
    // width in the high word.
    return SizeValue.fromBits(width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 0xFFFFFFFFL))
}

/**
 * Linearly interpolates between two float values.
 */
public fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return DpFactory.of(MathLerp.lerp(start, stop, fraction))
}


public fun lerpPackedOffset(start: Long, stop: Long, fraction: Float): Long {
    val x = MathLerp.lerp(OffsetValue.x(start), OffsetValue.x(stop), fraction)
    val y = MathLerp.lerp(OffsetValue.y(start), OffsetValue.y(stop), fraction)
    return OffsetValue.fromBits(x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xFFFFFFFFL))
}
