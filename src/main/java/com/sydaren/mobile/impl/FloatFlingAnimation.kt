/*
 * Animates a fling toward a target with the offset's magnitude and the velocity's sign, starting
 * from zero with the given velocity.
 */
package com.sydaren.mobile.impl

import kotlin.math.abs
import kotlin.math.sign

internal class FloatFlingAnimation(
    val animationSpec: MotionSpec<Float>
) : ApproachMotion<Float, MotionVector> {

    override suspend fun approach(
        scope: FlingScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): MotionResult<Float, MotionVector> {
        val animationState = createMotionState(0f, velocity)
        // For offset -40 and velocity 3, the target is 40.
        return animateToTarget(
            scope,
            abs(offset) * sign(velocity),
            offset,
            animationState,
            animationSpec,
            onAnimationStep,
        )
    }
}
