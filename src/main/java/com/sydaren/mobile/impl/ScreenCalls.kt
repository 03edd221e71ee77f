package com.sydaren.mobile.impl

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.fragment.app.Fragment

/** The calls that screens import as functions: tracking, their binding property, error feedback. */
fun trackEvent(tracker: EventTracker, event: AnalyticsEvent) = tracker.trackEvent(event)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun EventTracker.trackScreen(activity: Activity, screen: ScreenId) = trackScreen(activity, screen)

/** The screen's view binding, dropped when the fragment is destroyed. */
fun Fragment.bindings() = BindingDelegateFactory.create(this)

/** The vibration that goes with an error shown on this view. */
fun View.hapticError() {
    performHapticFeedback(HapticFeedbackConstants.REJECT)
}
