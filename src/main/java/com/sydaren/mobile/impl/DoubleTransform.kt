/*
 * Single-method interface, so a lambda can serve as a Double-to-Double transform.
 */
package com.sydaren.mobile.impl

fun interface DoubleTransform{
    fun transform(x: Double): Double
}
