/*
 * Builds a single animator that slides the view in, moving a decoded property from minus the root
 * view's width to 0.
 */
package com.sydaren.mobile.impl

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

open class SlideInTransition : u60() {

    override fun c(view: View): Array<Animator> {
        val rootView = view.rootView
        return arrayOf(
            ObjectAnimator.ofFloat(
                view,
                StringDecoder.instance.decode(20814),
                -rootView.width.toFloat(), 0f
            )
        )
    }
}
