/*
 * Does work only when an animation ends: start, cancel and repeat are ignored. endAction must be
 * assigned before the end event, or the call throws UninitializedPropertyAccessException.
 */
package com.sydaren.mobile.impl

import android.animation.Animator

/**
 * Calls a lambda when the animation ends.
 */
internal class AnimationEndListener : Animator.AnimatorListener {
    lateinit var endAction : (Animator) -> Unit
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        endAction(animation)
    }
}
