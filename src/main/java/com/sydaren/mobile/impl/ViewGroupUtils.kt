package com.sydaren.mobile.impl

import android.view.ViewGroup
import androidx.transition.TransitionManager

/** Animates the next layout change of a view group (called before a binding rebinds its views). */
object ViewGroupUtils {
    @JvmStatic
    fun beginDelayedTransition(root: ViewGroup) = TransitionManager.beginDelayedTransition(root)

    @JvmStatic
    fun prepare(root: ViewGroup) = beginDelayedTransition(root)

    @JvmStatic
    fun beginTransition(root: ViewGroup) = beginDelayedTransition(root)
}
