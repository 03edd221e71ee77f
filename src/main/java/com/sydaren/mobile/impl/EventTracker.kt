package com.sydaren.mobile.impl

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** Reports analytics events and screen views to Firebase Analytics. */
open class EventTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    fun track(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, event.args)
    }

    fun trackEvent(event: AnalyticsEvent) = track(event)

    /** A screen view: the screen's name, and the activity class that shows it. */
    fun trackScreen(activity: Activity, screen: ScreenId) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screen.name,
                FirebaseAnalytics.Param.SCREEN_CLASS to activity.javaClass.simpleName
            )
        )
    }

    fun track(activity: Activity, screen: ScreenId) = trackScreen(activity, screen)

    /** A screen view with no activity class, as a composable destination reports it. */
    fun trackScreen(screen: ScreenId) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screen.name))
    }

    /** A property of the user that the following events carry. */
    fun setUserProperty(property: Preference) = firebaseAnalytics.setUserProperty(property.name, property.value)
}

/** The tracker under the name that the older screens inject. */
typealias AnalyticsTracker = EventTracker
