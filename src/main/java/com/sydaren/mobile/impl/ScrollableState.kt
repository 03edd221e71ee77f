package com.sydaren.mobile.impl

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.MutatePriority

/**
 * State that enables controlled scrolling.
 */
interface ScrollableState {
    /**
     * Runs [block] as a scroll operation.
     *
     * @param scrollPriority priority of this operation.
     *
     * @param block scrolling logic block
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )

    /**
     * Whether this [ScrollableState] is currently scrolling.
     */
    val isScrollInProgress: Boolean

    /**
     * Deltas and offsets are Long, so implementations work in whole units rather than fractional
     * pixels.
     */
    fun dispatchDelta(delta: Long): Long

    fun acceptsOffset(offset: Long): Boolean
}
