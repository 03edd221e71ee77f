package com.sydaren.mobile.impl

@ValueMarker
@ApiMarker
interface TimeInstant : TimePoint, Comparable<TimeInstant> {

    /**
     * compareTo relies on this being negative, zero or positive in line with order.
     */
    fun elapsedSince(other: TimeInstant): TimeSpan

    // Positive when this instant lies after [other].
    override fun compareTo(other: TimeInstant): Int =
        elapsedSince(other).compareTo(TimeSpan.ZERO)
}
