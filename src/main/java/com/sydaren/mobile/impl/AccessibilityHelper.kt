package com.sydaren.mobile.impl

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

/** Moves a screen reader to the text a screen must announce first. */
object AccessibilityHelper {
    /** True while a screen reader explores the screen by touch. */
    @JvmStatic
    fun shouldRequestFocus(fragment: Fragment): Boolean =
        (fragment.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isTouchExplorationEnabled == true

    @JvmStatic
    fun requestFocus(view: View) = view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
