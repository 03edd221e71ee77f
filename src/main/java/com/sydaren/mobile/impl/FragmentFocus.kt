package com.sydaren.mobile.impl

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

/** Whether a screen should leave the focus where it is instead of moving it to its first field. */
object FragmentFocus {
    /** True while a screen reader explores by touch: it keeps the focus it announces. */
    @JvmStatic
    fun shouldSkipFocus(fragment: Fragment): Boolean {
        val manager = fragment.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isTouchExplorationEnabled == true
    }
}
