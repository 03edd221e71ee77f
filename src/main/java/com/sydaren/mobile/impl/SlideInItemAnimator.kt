package com.sydaren.mobile.impl

import android.view.ViewPropertyAnimator
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.RecyclerView

/**
 * An item animator that slides added items in from the right with an overshoot and slides
 * removed items out to the right.
 */
open class SlideInItemAnimator : BaseItemAnimator() {
    /** Tension of the [OvershootInterpolator] used when adding items. */
    var overshootTension = 0f

    override fun animateAdd(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()

        // We only need to animate to 0 since we'll set the translation to the width before
        // starting the animation.
        animation.translationX(0f)
        animation.duration = addDuration
        // With the default tension of 0 there is no overshoot: the item only decelerates into
        // place.
        animation.interpolator = OvershootInterpolator(overshootTension)
        animation.setListener(AddAnimatorListener(holder))
        // The delay is looked up per holder, so items can start one after another instead of
        // together.
        animation.startDelay = getAddDelay(holder)
        animation.start()
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()

        // Animate out to the far right of the screen.
        animation.translationX(holder.itemView.rootView.width.toFloat())

        animation.duration = removeDuration
        animation.setListener(RemoveAnimatorListener(holder))
        animation.startDelay = getRemoveDelay(holder)
        animation.start()
    }

    override fun resetTranslation(holder: RecyclerView.ViewHolder) {
        // Move to the far right of the screen so we can animate in from there before a new
        // item is added.
        holder.itemView.translationX = holder.itemView.rootView.width.toFloat()
    }
}
