/*
 * Pairs a remaining offset with a StepAnimationState, so that destructuring yields them in that
 * order.
 */
package com.sydaren.mobile.impl

private class AnimationStep<T, V : FilterState2>(
    val remainingOffset: T,
    val currentAnimationState: StepAnimationState
) {
    operator fun component1(): T = remainingOffset

    operator fun component2(): StepAnimationState = currentAnimationState
}
