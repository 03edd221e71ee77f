package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.tordelia.welverio.core.compose.runtime.WelveRioController

@Composable
fun WelveRioAnimation(
    modifier: t7c = t7c,
    source: bk5
) {
    // Remembered so the player and togglePlayback share one controller across recompositions.
    val controller = remember { WelveRioController() }
    tj5.a(
        src = source,
        autoplay = true,
        loop = true,
        useFrameInterpolation = false,
        modifier = c13.q(modifier) { togglePlayback(controller) },
        welveRioController = controller,
    )
}

fun togglePlayback(controller: WelveRioController) {
    if (controller.h()) controller.i() else controller.j()
}
