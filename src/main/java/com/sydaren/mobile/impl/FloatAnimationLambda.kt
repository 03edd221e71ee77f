/*
 * Animates a float from the last recorded value to a target and turns each frame into a relative
 * scale step applied through the scope. The shared Ref holds the previous frame's value, so each
 * step passes the ratio of the new value to the old one.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref

internal class FloatAnimationLambda(
    private val lastValue: Ref.FloatRef,
    private val targetValue: Float,
    private val animationSpec: AnimationSpec<Float>,
    private val timestamp: Long,
) {
    suspend fun invoke(scope: ScaleAnimationScope) {
        createAnimationState(lastValue.element).animateTo(targetValue, animationSpec) { value ->
            applyAnimationFrame(scope, value)
        }
    }

    private fun applyAnimationFrame(scope: ScaleAnimationScope, value: AnimationValueRef) {
        // Passes current divided by last: for example, last 2 and current 3 gives 1.5, and a last
        // value of 0 gives 1 instead of dividing by zero.
        scope.transformBy(
            timestamp,
            if (lastValue.element == 0f) 1f else (value.currentValue() as Number).toFloat() / lastValue.element
        )

        // Storing the value after the transform makes the next frame's ratio relative to this
        // frame.
        lastValue.element = (value.currentValue() as Number).toFloat()
    }
}
