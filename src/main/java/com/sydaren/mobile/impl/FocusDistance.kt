/*
 * Measures how far a packed point lies from a rectangle, zero when inside, and orders two
 * rectangles by that distance to the same point, nearer first.
 */
package com.sydaren.mobile.impl

fun pointToRectDistance(p: Long, r: Rect2): Float {
    if (RectUtils.contains(r, p)) return 0.0f

    val leftDistance = Offset.distance(Offset.delta(r.left(), p))
    val topDistance = Offset.distance(Offset.delta(r.top(), p))
    val rightDistance = Offset.distance(Offset.delta(r.right(), p))
    val bottomDistance = Offset.distance(Offset.delta(r.bottom(), p))

    // Smallest of the four distances, capped at Float.MAX_VALUE
    val dMinReduction = if (leftDistance < Float.MAX_VALUE) leftDistance else Float.MAX_VALUE
    val dReduction1 = if (topDistance < dMinReduction) topDistance else dMinReduction
    val dReduction2 = if (rightDistance < dReduction1) rightDistance else dReduction1
    return if (bottomDistance < dReduction2) bottomDistance else dReduction2
}

fun compareRectDistance(p: Long, r1: Rect2, r2: Rect2): Int {
    val dist1 = pointToRectDistance(p, r1)
    val dist2 = pointToRectDistance(p, r2)
    return when {
        // Exact float equality gives 0; e.g. distances 2f and 5f give -1, so r1 sorts before r2.
        dist1 == dist2 -> 0
        dist1 < dist2 -> -1
        else -> 1
    }
}
