/*
 * Wraps one thumb draw as a three-argument composable lambda. invoke forwards to render, which
 * passes the stored component1, interactionHandler and defaultIndicatorColor fields, together with
 * the caller's change flags, to ButtonComponents.thumb. When tracing is enabled, render wraps that
 * call in matching trace begin and end calls.
 */
package com.sydaren.mobile.impl

internal class ShareDetailLambda(
    var component1: InteractionHandler? = null,
    var interactionHandler: SliderColors? = null,
    var defaultIndicatorColor: Boolean = false,
) : ComposeLambda3<RangeSliderState, Composer, Int, Unit> {

    fun render(rangeSliderState: RangeSliderState, composer: Composer, changed: Int) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(-743960051, changed, -1, dch.aa.b(33263))
        }
        ButtonComponents.thumb(
            component1,
            null,
            interactionHandler,
            defaultIndicatorColor,
            0L,
            composer,
            196608,
            18
        )
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    }

    override fun invoke(
        p1: RangeSliderState,
        p2: Composer,
        p3: Int
    ) {
        render(p1, p2, p3)
    }
}
