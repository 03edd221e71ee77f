// Stand-in for the animation player's controller (vendor code that no registry serves). Its player
// renders through a native library that this project does not rebuild, so no animation is ever
// loaded: play is declined and the controller reports that nothing is playing.
package com.tordelia.welverio.core.compose.runtime

class WelveRioController {
    private val loaded = false
    private var playing = false

    /** Whether the animation is playing. */
    fun h(): Boolean = playing

    /** Pauses the animation. */
    fun i() {
        playing = false
    }

    /** Plays the animation, which only a loaded one can do. */
    fun j() {
        playing = loaded
    }
}
