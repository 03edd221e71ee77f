/*
 * Adapts a spring configuration to VectorAnimSpec by forwarding every query, from compactness to
 * duration, value, velocity and target velocity, unchanged to a SpringDelegate built from the
 * given animation settings.
 */
package com.sydaren.mobile.impl

@Keep2
class SpringAnimationSpec<V : FilterState2>(
    val dampingRatio: Float,
    val stiffness: Float,
    anims: AnimationSpecBase
) : VectorAnimSpec<V> {

    /**
     * The delegate receives only anims; dampingRatio and stiffness reach it only through the
     * secondary constructor, which passes them to SpringThresholds.create to build anims.
     */
    private val delegate = SpringDelegate<V>(anims)

    constructor(
        dampingRatio: Float,
        stiffness: Float,
        visibilityThreshold: V
    ) : this(dampingRatio, stiffness, SpringThresholds.create(visibilityThreshold, dampingRatio, stiffness))

    override fun isCompact(): Boolean {
        return delegate.isCompact()
    }

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        return delegate.getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V = delegate.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = delegate.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getTargetVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return delegate.getTargetVelocity(initialValue, targetValue, initialVelocity)
    }
}
