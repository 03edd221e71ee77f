package com.sydaren.mobile.impl

import android.app.Activity

/** Reports that a screen of a flow is shown. */
object FlowNavigator {
    @JvmStatic
    fun navigate(tracker: EventTracker, activity: Activity, screen: ScreenId) = tracker.trackScreen(activity, screen)
}
