package com.sydaren.mobile.impl

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The calls that screens import as functions: tracking, their binding property, error feedback,
 * accessibility, observing.
 */
fun trackEvent(tracker: EventTracker, event: AnalyticsEvent) = tracker.trackEvent(event)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun EventTracker.trackScreen(activity: Activity, screen: ScreenId) = trackScreen(activity, screen)

/** The screen's view binding, dropped when the fragment is destroyed. */
fun Fragment.bindings() = BindingDelegateFactory.create(this)

/** The vibration that goes with an error shown on this view. */
fun View.hapticError() {
    performHapticFeedback(HapticFeedbackConstants.REJECT)
}

/** Whether an accessibility service (a screen reader) is on. */
fun isAccessibilityEnabled(fragment: Fragment): Boolean =
    fragment.requireContext().getSystemService(AccessibilityManager::class.java)?.isEnabled == true

/** Moves the accessibility focus (what the screen reader reads) to this view. */
fun requestAccessibilityFocus(view: View) {
    view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

/** Hands each value of this LiveData to [onValue] while [owner] is active. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, onValue: (T) -> Unit) = observe(owner) { onValue(it) }
