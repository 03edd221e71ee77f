/*
 * Keeps one ripple animation per press in a map, runs each in the node's coroutine scope and draws
 * every live one. Adding a ripple first finishes all running ones. Each animation's coroutine
 * removes its own entry and requests a redraw when it ends, whether it completes or is cancelled.
 * Nothing is drawn while the pressed alpha is zero.
 */
package com.sydaren.mobile.impl

import androidx.collection.MutableScatterMap
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.launch

class RippleNode protected constructor() : AbstractRippleNode(null, false, 0f, null, null) {

    private var ripples: MutableScatterMap<PressInteraction.Press, RippleAnimation> = MutableScatterMap()

    override fun addRipple(
        interaction: PressInteraction.Press,
        size: Size,
        targetRadius: Float,
    ) {
        // finish every ripple that is still running before starting a new one
        ripples.forEach { _, ripple ->
            ripple.finish()
        }
        // Bounded ripples start at the press position; unbounded ones pass null instead.
        val ripple = RippleAnimation(
            if (bounded) interaction.pressPosition else null,
            targetRadius,
            bounded,
        )
        ripples[interaction] = ripple
        coroutineScope.launch {
            try {
                ripple.animate()
            } finally {
                ripples.remove(interaction)
                invalidateDraw()
            }
        }
        // Request a redraw so the new entry is drawn on the next frame.
        invalidateDraw()
    }

    override fun DrawScope.drawRipples() {
        val targetAlpha = rippleAlpha.invoke().pressedAlpha
        // A zero alpha would draw nothing visible, so the loop is skipped.
        if (targetAlpha == 0f) {
            return
        }
        ripples.forEach { _, ripple ->
            with(ripple) {
                draw(rippleColor.copy(alpha = targetAlpha))
            }
        }
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        // This only finishes the animation; the entry stays until its coroutine removes it. An
        // unknown press is ignored.
        ripples[interaction]?.finish()
    }

    override fun onDetach() {
        ripples.clear()
    }
}
