package com.sydaren.mobile.impl

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The lists' item animator: the default fades and moves, run with [overshootInterpolator] so that
 * added and moved rows overshoot before they settle.
 */
class OvershootItemAnimator(private val overshootInterpolator: Interpolator) : DefaultItemAnimator() {

    // The default animator resets each row's interpolator when it queues the row; the pending
    // animation then runs with the one set here.
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean =
        super.animateAdd(holder).also { holder.itemView.animate().interpolator = overshootInterpolator }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean =
        super.animateMove(holder, fromX, fromY, toX, toY).also { holder.itemView.animate().interpolator = overshootInterpolator }
}
