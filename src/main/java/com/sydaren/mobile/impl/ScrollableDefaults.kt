/*
 * Holds scrolling defaults: a remembered overscroll effect, the rule for reversing scroll
 * direction, and a nested-scroll behavior that does no work of its own.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Keep2
object ScrollableDefaults {

    @Composable
    fun rememberOverscrollEffect(): OverscrollEffect = rememberOverscroll()

    /**
     * Only right-to-left with a non-vertical orientation keeps reverseScrolling as given. Every
     * other case inverts it: LTR, horizontal, false gives true, while RTL, horizontal, false gives
     * false.
     */
    fun shouldReverseDirection(
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        reverseScrolling: Boolean
    ): Boolean =
        if (layoutDirection == LayoutDirection.Rtl &&
            orientation != Orientation.Vertical
        ) {
            reverseScrolling
        } else {
            !reverseScrolling
        }

    /**
     * Flings and scrolls go straight to the supplied callbacks, and the offset that performScroll
     * returns is used as the result.
     */
    object ScrollableBehavior : NestedScrollHandler {
        override suspend fun fling(
            velocity: Velocity,
            performFling: SuspendFunction2<Velocity, Velocity>
        ) {
            performFling.invoke(velocity)
        }

        override fun canFling(): Boolean = false

        override fun getNode(): NodeLifecycle = ScrollableBehaviorNode()

        override fun scrollBy(delta: Offset, source: Int, performScroll: Consumer3<Offset, Offset>): Offset =
            performScroll.invoke(delta)

        class ScrollableBehaviorNode : Modifier.Node()
    }
}
