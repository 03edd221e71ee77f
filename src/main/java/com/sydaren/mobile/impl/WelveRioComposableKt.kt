/*
 * Plays source through tj5.a with autoplay and looping on. A click on the modifier switches
 * playback through the shared controller.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tordelia.welverio.core.compose.runtime.WelveRioController

@Composable
fun WelveRioAnimation(
    modifier: Modifier = Modifier,
    source: bk5
) {
    // remember keeps one controller across recompositions, so tj5.a and the click handler always
    // act on the same instance.
    val controller = remember { WelveRioController() }
    tj5.a(
        src = source,
        autoplay = true,
        loop = true,
        useFrameInterpolation = false,
        modifier = modifier.clickable { togglePlayback(controller) },
        welveRioController = controller,
    )
}

fun togglePlayback(controller: WelveRioController) {
    // Calls i when h returns true, and j otherwise.
    if (controller.h()) controller.i() else controller.j()
}
