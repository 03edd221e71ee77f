/*
 * A suspend lambda that moves an Animatable and remembers, in a shared holder, the last spec used.
 */
package com.sydaren.mobile.impl

/** Snaps or animates [scrollState] to [targetOffset] unless it is already there. */
internal class ScrollToAnimationLambda(
    private val scrollState: Animatable,
    private val targetOffset: Float,
    private val animate: Boolean,
    private val animationSpec: FloatAnimationSpec,
    private val scope: MutableValueHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // When the current value already equals targetOffset, the call returns at once and the
        // stored spec is left unchanged.
        if (!DpFactory.areEqual((scrollState.currentValue() as DpFactory).value(), targetOffset)) {
            if (!animate) {
                scrollState.snapTo(DpFactory.box(targetOffset))
            } else {
                // The spec stored by the previous call is passed in along with the new
                // animationSpec.
                AnimationUtils.animateTo(scrollState, targetOffset, SpecStateAccess.get(scope), animationSpec)
            }
            // The spec is recorded after both a snap and an animation, so the next call sees it.
            SpecStateAccess.set(scope, animationSpec)
        }
    }
}
