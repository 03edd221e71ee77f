package com.sydaren.mobile.impl

import android.app.Activity

/** Static helpers that report a screen view through the given tracker. */
object ScreenTracker {
    @JvmStatic
    fun trackScreen(tracker: EventTracker, activity: Activity, screen: ScreenId) = tracker.trackScreen(activity, screen)

    @JvmStatic
    fun track(tracker: EventTracker, activity: Activity, screen: ScreenId) = tracker.trackScreen(activity, screen)

    /** A screen view reported from outside an activity (a composable destination). */
    @JvmStatic
    fun track(tracker: EventTracker, screen: ScreenId) = tracker.trackScreen(screen)
}
