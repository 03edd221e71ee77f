// Stand-in for the animation player's composable (vendor code that no registry serves; it renders
// through a native library that this project does not rebuild). It lays out a blank frame in the
// given modifier and, for autoplay, asks the controller to play, which a player that has loaded
// nothing declines.
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.tordelia.welverio.core.compose.runtime.WelveRioController

object tj5 {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun a(
        src: bk5,
        autoplay: Boolean,
        loop: Boolean,
        useFrameInterpolation: Boolean,
        modifier: Modifier,
        welveRioController: WelveRioController,
    ) {
        LaunchedEffect(src, autoplay) {
            if (autoplay) welveRioController.j()
        }
        Box(modifier)
    }
}
