/*
 * Plays a haptic constant a given number of times, posting each play to the view's queue so
 * repeats run on later passes. FLAG_IGNORE_VIEW_SETTING makes each play regardless of the view's
 * haptic setting.
 */
package com.sydaren.mobile.impl

import android.view.HapticFeedbackConstants
import android.view.View

private fun View.performHapticStep(type: Int, count: Int) {
    performHapticFeedback(type, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
    // The repeat passes only the count, so plays after the first use the default CONTEXT_CLICK
    // type.
    performHapticRepeated(count - 1)
}

private fun View.performHapticRepeated(
    count: Int = 1,
    type: Int = HapticFeedbackConstants.CONTEXT_CLICK
) {
    if (count == 0) return
    this.post {
        this.performHapticStep(type, count)
    }
}

fun View.performSingleHaptic() {
    this.performHapticRepeated(1)
}

fun View.performDoubleHaptic() {
    this.performHapticRepeated(2)
}

fun View.performDefaultHaptic() {
    this.performHapticRepeated(1, HapticFeedbackConstants.KEYBOARD_TAP)
}

fun View.performHeavyHaptic() {
    this.performHapticRepeated(1, HapticFeedbackConstants.LONG_PRESS)
}
