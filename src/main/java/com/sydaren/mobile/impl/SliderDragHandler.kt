/*
 * Routes a drag to one of two sides chosen by isStart: the position minus m() or l() is passed to
 * state.u, and the interaction is emitted on that side's source in a launched coroutine.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

private class SliderDragHandler(
    private val state: q1f,
    private val startInteractionSource: kfc,
    private val endInteractionSource: kfc
) {
    fun getInteractionSource(isStart: Boolean) =
        if (isStart) startInteractionSource else endInteractionSource

    fun onDrag(isStart: Boolean, posX: Float, interaction: m29, coroutineScope: CoroutineScope) {
        val startValue = if (isStart) state.m() else state.l()

        state.u(isStart, posX - startValue)

        coroutineScope.launch {
            getInteractionSource(isStart).c(interaction)
        }
    }

    fun compareClosestPoint(point: Float): Int {
        val startDistance = abs(state.m() - point)
        val endDistance = abs(state.l() - point)

        // Negative when the point is nearer m(), positive when nearer l(), zero on a tie; with m
        // 2, l 8 and point 4, 2 compares to 4 and gives -1.
        return startDistance.compareTo(endDistance)
    }
}
