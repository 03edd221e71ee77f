package com.sydaren.mobile.impl

import kotlin.math.sqrt

/** Whether the cross product of this packed vector and [other] is positive. */
fun Long.isCrossPositive(other: Long): Boolean {
    // The sign of the z component of the 2D cross product gives the turn direction. A NaN
    // component makes the comparison false, so the result is false.
    return (x * other.y) - (y * other.x) > 0f
}

/** Divide the packed vector by the float scalar and return the new packed vector. */
fun Long.divideBy(operand: Float): Long {
    // A zero operand does not throw. It yields infinite or NaN components.
    return PackedFloats.pack(x / operand, y / operand)
}

/** Return the dot product between this packed vector and the given component values. */
fun Long.dotComponents(
    otherX: Float,
    otherY: Float,
): Float {
    return (x * otherX) + (y * otherY)
}

/** Return the dot product between this packed vector and another packed vector. */
fun Long.dot(other: Long): Float {
    return (x * other.x) + (y * other.y)
}

/** Normalize the vector to a unit vector of length 1. */
fun Long.normalize(): Long {
    val length = this.length
    // Written as a negated comparison so that a NaN length is rejected along with a zero length.
    if (!(length > 0f)) {
        throw IllegalArgumentException(StringPool.instance.get(13760))
    }
    return divideBy(length)
}

/** Return the length of the packed vector. */
val Long.length: Float
    get() = sqrt((x * x) + (y * y))

/** The `x` value (first component) of this packed vector. */
val Long.x: Float
    get() = Float.fromBits((this shr 32).toInt())

/** The `y` value (second component) of this packed vector. */
val Long.y: Float
    get() = Float.fromBits((this and 0xffffffffL).toInt())

/** Linearly interpolate between the packed vectors [start] and [stop]. */
fun lerp(
    start: Long,
    stop: Long,
    fraction: Float,
): Long {
    return PackedFloats.pack(
        FloatMath.lerp(start.x, stop.x, fraction),
        FloatMath.lerp(start.y, stop.y, fraction),
    )
}

/** Subtract the given [other] packed vector from this packed vector and return the new packed vector. */
operator fun Long.minus(other: Long): Long {
    return PackedFloats.pack(x - other.x, y - other.y)
}

/** Add the given [other] packed vector to this packed vector and return the new packed vector. */
operator fun Long.plus(other: Long): Long {
    return PackedFloats.pack(x + other.x, y + other.y)
}

/** Multiply the packed vector by a scalar and return the new packed vector. */
operator fun Long.times(operand: Float): Long {
    return PackedFloats.pack(x * operand, y * operand)
}

/** Transform the components of this packed vector with [f]. */
fun Long.transform(f: VectorTransform): Long {
    val packed = f.map(x, y)
    // f.map returns x in the high 32 bits and y in the low 32 bits. Both halves are unpacked and
    // packed again.
    return PackedFloats.pack(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
}
