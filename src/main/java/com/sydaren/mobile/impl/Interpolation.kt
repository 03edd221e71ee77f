/*
 * Linear interpolation between two floats, so lerp(2, 6, 0.25) returns 3.
 */
package com.sydaren.mobile.impl

fun lerp(start: Float, stop: Float, amount: Float): Float {
    return lerpImpl(start, stop, amount)
}

fun lerpImpl(start: Float, stop: Float, amount: Float): Float {

    return (1 - amount) * start + amount * stop
}
