/*
 * Deep press is reported as turned off everywhere, and an event counts as a deep press only when
 * its classification equals 2.
 */
package com.sydaren.mobile.impl

fun isDeepPressEnabled(): Boolean {
    return false
}

fun PressEvent.isDeepPress(): Boolean {
    return classification == 2
}
