/*
 * Animates the float toward 1 when showOverlay is true and toward 0 otherwise. A value already
 * strictly between 0 and 1 uses u8g.w() regardless of direction. Once the call returns with
 * showOverlay false, the slot becomes NaN and both states become null.
 */
package com.sydaren.mobile.impl

private suspend fun h94.animateProgress(
    animatable: m40<Float, *>,
    showOverlay: Boolean,
    shortcutSlot: cfc,
    iconState: vgc<Any?>,
    labelState: vgc<Any?>
) {
    val animationSpec = if (animatable.m() > 0f && animatable.m() < 1f) {
        u8g.w()
    } else if (showOverlay) {
        u8g.u()
    } else {
        u8g.v()
    }
    val targetValue = if (showOverlay) 1f else 0f
    if (animatable.m() != targetValue) {
        animatable.f(
            targetValue = targetValue,
            animationSpec = animationSpec
        )
    }
    if (!showOverlay) {
        shortcutSlot.q(Float.NaN)
        iconState.setValue(null)
        labelState.setValue(null)
    }
}
