package com.sydaren.mobile.impl

/**
 * Returns the rest value that an animation with [initialValue] and [initialVelocity] will decay to.
 *
 * @param initialValue the value that the animation will start from.
 * @param initialVelocity the velocity that the animation will start with.
 */
fun DecayAnimationSpec<Float>.calculateDecayValue(initialValue: Float, initialVelocity: Float): Float {
    // The decay spec works on vectors, so the float is wrapped as a one-element vector. The target
    // is computed on that vector, and .value reads its single component back.
    return vectorize(Float.VectorConverter)
        .getTargetValue(AnimationVector(initialValue), AnimationVector(initialVelocity))
        .value
}

/**
 * Instantiates a [DecayAnimationSpec] that uses exponential decay to calculate when the animation ends.
 *
 * @param frictionMultiplier use this parameter to increase or decrease the friction of the final
 * animation.
 * @param absVelocityThreshold The threshold at which the animation will be considered finished.
 */
fun exponentialDecay(
    frictionMultiplier: Float = 1.0f,
    absVelocityThreshold: Float = 0.1f
): DecayAnimationSpec<Float> = createDecayAnimation(
    ExponentialDecayParams(frictionMultiplier, absVelocityThreshold)
)

/**
 * Returns a [DecayAnimationSpecImpl] based on [decayParams].
 */
fun createDecayAnimation(decayParams: DecayParams): DecayAnimationSpec<Float> =
    DecayAnimationSpecImpl(decayParams)
