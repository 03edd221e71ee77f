/*
 * Passes each animation frame's value, read as an Int color, to colorCallback wrapped in a
 * ColorStateList.
 */
package com.sydaren.mobile.impl

import android.animation.ValueAnimator
import android.content.res.ColorStateList

class ColorStateListUpdater : ValueAnimator.AnimatorUpdateListener {
    /**
     * Must be assigned before the first update, since reading an unset lateinit property throws.
     */
    lateinit var colorCallback: (ColorStateList) -> Unit

    override fun onAnimationUpdate(animation: ValueAnimator) {
        colorCallback(ColorStateList.valueOf(animation.animatedValue as Int))
    }
}
