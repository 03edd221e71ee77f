package com.sydaren.mobile.impl

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

/** Fades its content in or out when [visible] changes, after [delayMillis], over [durationMillis]. */
@Composable
fun DelayedAnimatedVisibility(
    visible: Boolean,
    durationMillis: Int,
    delayMillis: Int,
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(durationMillis, delayMillis)),
        exit = fadeOut(tween(durationMillis, delayMillis)),
    ) {
        content()
    }
}
