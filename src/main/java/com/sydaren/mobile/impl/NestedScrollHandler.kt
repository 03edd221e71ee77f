/*
 * Contract for nested scrolling: consume deltas through a callback, fling through a suspend
 * callback, and report whether flinging applies.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

@kth
internal interface NestedScrollHandler {

    fun scrollBy(
        delta: Long,
        source: Int,
        performScroll: Consumer3
    ): Long

    suspend fun fling(velocity: Long, performFling: SuspendFunction2): Long

    fun canFling(): Boolean

    /**
     * The default getter builds a new node on every read.
     */
    val node: NodeLifecycle
        get() = NestedScrollNode()

    class NestedScrollNode : Modifier.d()
}
