package com.sydaren.mobile.impl

import android.view.MotionEvent
import kotlin.math.abs

class TapDetector {
    private val touchSlop = 10
    private var downPoint = Point(-1f, -1f)

    /**
     * Returns false only for a release within 10 px of the down point on both axes. Every other
     * event returns true.
     */
    fun handleTouch(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = ev.x
                downPoint.y = ev.y // it saves the initial tapping point
            }
            MotionEvent.ACTION_UP -> {
                // a release within the slop around the down point is a tap
                if (!(abs(ev.x - downPoint.x) > touchSlop) && !(abs(ev.y - downPoint.y) > touchSlop)) {
                    return false
                }
            }
        }
        return true
    }

    class Point(var x: Float, var y: Float)
}
