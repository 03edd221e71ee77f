/*
 * Wraps a VelocityTrackerImpl from ServiceFactory5, forwarding position samples, velocity queries
 * and resets to it.
 */
package com.sydaren.mobile.impl

@Keep2
class VelocityTrackerWrapper {
    /**
     * Created once with the wrapper; tracker exposes this same object, so calls on it and on the
     * wrapper share state.
     */
    private val velocityTracker: VelocityTrackerImpl = ServiceFactory5.create()

    fun addPosition(timeMillis: Long, position: Long) {
        velocityTracker.addPosition(timeMillis, position)
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        return velocityTracker.calculateVelocity(maximumVelocity)
    }

    // Getter to expose the internal VelocityTrackerImpl
    val tracker: VelocityTrackerImpl
        get() = velocityTracker

    fun resetTracking() {
        velocityTracker.resetTracking()
    }
}
