package com.sydaren.mobile.impl

/**
 * a listener to be called when a vibration feedback needs to be triggered
 */
internal fun interface HapticListener {
    /**
     * Single abstract method, so a lambda can be passed wherever this is expected.
     */
    fun onHapticFeedback(hapticFeedbackType: Int)
}
