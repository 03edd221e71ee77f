/*
 * Declares how to compute an activity's window bounds and picks an implementation to match the
 * running Android version.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.graphics.Rect
import android.os.Build

interface WindowMetricsCalculator {

    /**
     * Calculates the current [Rect] representing the window of the passed [Activity].
     */
    fun computeCurrentWindowBounds(activity: Activity): Rect

    companion object {
        internal val TAG: String = WindowMetricsCalculator::class.java.simpleName

        fun getOrCreate(): WindowMetricsCalculator {
            // Checks from the newest API level down, so each device gets the highest
            // implementation it supports; for example, API 26 fails R, Q and P and gets
            // WindowMetricsCalculatorApi24.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetricsCalculatorApi30
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowMetricsCalculatorApi29
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowMetricsCalculatorApi28
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WindowMetricsCalculatorApi24
            } else {
                WindowMetricsCalculatorLegacy
            }
        }
    }
}
