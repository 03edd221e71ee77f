/*
 * Adapts Transition.TransitionListener to five separately assigned function values, forwarding
 * each lifecycle callback with its transition to the matching property. All five lateinit
 * properties must be set before any callback fires, since reaching an unset one throws
 * UninitializedPropertyAccessException.
 */
package com.sydaren.mobile.impl

class TransitionCallbacks : android.transition.Transition.TransitionListener {

    lateinit var onCancel: Consumer3<android.transition.Transition, Any?>
    lateinit var onEnd: Consumer3<android.transition.Transition, Any?>
    lateinit var onPause: Consumer3<android.transition.Transition, Any?>
    lateinit var onResume: Consumer3<android.transition.Transition, Any?>
    lateinit var onStart: Consumer3<android.transition.Transition, Any?>

    override fun onTransitionCancel(transition: android.transition.Transition) {
        onCancel(transition)
    }

    override fun onTransitionEnd(transition: android.transition.Transition) {
        onEnd(transition)
    }

    override fun onTransitionPause(transition: android.transition.Transition) {
        onPause(transition)
    }

    override fun onTransitionResume(transition: android.transition.Transition) {
        onResume(transition)
    }

    override fun onTransitionStart(transition: android.transition.Transition) {
        onStart(transition)
    }
}
