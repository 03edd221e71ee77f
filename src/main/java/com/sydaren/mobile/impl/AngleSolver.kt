package com.sydaren.mobile.impl

import kotlin.math.abs

class AngleSolver(private val centerX: Float, private val centerY: Float) : zxb {
    // Finds the curve parameter at which the angle swept around the center reaches m.
    override fun a(c: tc4, m: Float): Float {
        // This is the angle of the curve's start point around the center.
        val a =  whk.a(c.b() - centerX, c.c() - centerY)
        val e = 0.00001f
        // The lambda measures how far the angle swept at t is from m, reaching zero at the target.
        val totalDistance = whk.f(0f, 1f, e) { t ->
            val y = c.k(t)

            val angle = whk.a(j7e.g(y) - centerX, j7e.h(y) - centerY)
            val distUntilNow = whk.j(angle - a, whk.h())
            abs(distUntilNow - m)
        }

        return totalDistance
    }

    // Angle swept around the center between the start and end of the curve.
    override fun b(c: tc4): Float {
        val a = whk.a(c.b() - centerX, c.c() - centerY)
        val b = whk.a(c.d() - centerX, c.e() - centerY)

        val diff = whk.j(b - a, whk.h())
        // A sweep within 0.0001 of whk.h() is reported as 0.
        return if (diff > whk.h() - 0.0001f) 0f else diff
    }
}
