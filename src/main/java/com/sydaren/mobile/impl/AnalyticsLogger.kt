package com.sydaren.mobile.impl

/** Static helpers that report one analytics event through the given tracker. */
object AnalyticsLogger {
    @JvmStatic
    fun log(tracker: EventTracker, event: AnalyticsEvent) = tracker.track(event)

    @JvmStatic
    fun logStep(tracker: EventTracker, event: AnalyticsEvent) = tracker.track(event)
}
