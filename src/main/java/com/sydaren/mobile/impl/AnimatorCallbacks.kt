/*
 * Adapts Animator.AnimatorListener to four lateinit Consumer3 properties. Each callback hands its
 * animator to the matching property, so all four must be set before the animator reports any
 * event, or the access throws.
 */
package com.sydaren.mobile.impl

import android.animation.Animator

class AnimatorCallbacks : Animator.AnimatorListener {
    lateinit var onRepeat: Consumer3
    lateinit var onEnd: Consumer3
    lateinit var onCancel: Consumer3
    lateinit var onStart: Consumer3

    override fun onAnimationCancel(animator: Animator) {
        onCancel.invoke(animator)
    }

    override fun onAnimationEnd(animator: Animator) {
        onEnd.invoke(animator)
    }

    override fun onAnimationRepeat(animator: Animator) {
        onRepeat.invoke(animator)
    }

    override fun onAnimationStart(animator: Animator) {
        onStart.invoke(animator)
    }
}
