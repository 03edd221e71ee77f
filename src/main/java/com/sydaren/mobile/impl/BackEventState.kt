/*
 * Models a back gesture as a start, progress updates carrying touch position and edge, and a
 * cancel.
 */
package com.sydaren.mobile.impl

internal sealed interface BackEventState {
    @Keep2
    object StartState : BackEventState

    @Keep2
    data class BackEvent(
        val touchX: Float,
        val touchY: Float,
        val progress: Float,
        val swipeEdge: SwipeEdge,
    ): BackEventState

    @Keep2
    object CancelState : BackEventState
}
