/*
 * Holds slider layout constants and private helpers for range values and drag animations. The
 * range helpers share one path: calcFraction turns a position into a 0..1 fraction of a source
 * range, lerpFloat hands that fraction with a target min and max to zub.b, and lerpRange does this
 * for both ends of a range. The drag helpers keep running values in Ref.FloatRef holders that
 * their lambdas update on each callback.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref

internal object SliderDefaults {

    val mediumSpacing = DpFactory.k(24)
    val smallSpacing = DpFactory.k(10)
    val hairline = DpFactory.k(1)
    val trackGap = DpFactory.k(6)
    val thumbPadding = DpFactory.k(4)

    val trackHeight = DpFactory.k(48)
    val trackWidth = DpFactory.k(144)

    val trackModifier = ModifierFactory2.k(
            Modifier.f0
                    .z(width = trackWidth),
            maxHeight = trackHeight
    )

    /**
     * One instance is shared by every animateDrag call and passed to the animation's e call.
     */
    private val animationSpec: tyj<Float> = tyj<Float>(100)

    /**
     * Calls [c8e.a] on the given change and stores the new value.
     */
    fun updateAnimatedValue(
            newFraction: Ref.FloatRef, animationScope: c8e, newValue: Float
    ) {
        animationScope.a()
        // The value is written into the caller's holder so it outlives the callback, and
        // awaitSlopReached reads it after vm5.a returns.
        newFraction.element = newValue
    }

    private fun interpolateFraction(
            rangeDomain: ClosedFloatingPointRange<Float>,
            rangeDomainMin: Ref.FloatRef,
            rangeDomainMax: Ref.FloatRef,
            value: Float
    ): Float {
        // The fraction is taken against rangeDomain and combined with the min and max held in the
        // refs. interpolateFractionAlt has the same body.
        return lerpFloat(
                rangeDomain.start,
                rangeDomain.endInclusive,
                value,
                rangeDomainMin.element,
                rangeDomainMax.element
        )
    }

    private fun interpolateRange(
            rangeMin: Ref.FloatRef,
            rangeMax: Ref.FloatRef,
            rangeLimits: ClosedFloatingPointRange<Float>,
            rangeDomain: ClosedFloatingPointRange<Float>
    ): ClosedFloatingPointRange<Float> {
        // Each end of rangeDomain is measured against rangeMin..rangeMax, then combined with the
        // ends of rangeLimits.
        return lerpRange(
                rangeMin.element,
                rangeMax.element,
                rangeDomain,
                rangeLimits.start,
                rangeLimits.endInclusive
        )
    }

    private fun interpolateFractionAlt(
            rangeDomain: ClosedFloatingPointRange<Float>,
            rangeDomainMin: Ref.FloatRef,
            rangeDomainMax: Ref.FloatRef,
            value: Float
    ): Float {
        return lerpFloat(
                rangeDomain.start,
                rangeDomain.endInclusive,
                value,
                rangeDomainMin.element,
                rangeDomainMax.element
        )

    }

    /**
     * Waits for the slop of the given pointer and pairs the reached change with the last reported value.
     */
    private suspend fun c21.awaitSlopReached(
            id: Long,
            type: Int
    ): ryj? {
        val currentFraction = Ref.FloatRef()
        // Each callback overwrites currentFraction, so the returned pair carries the last value
        // reported before vm5.a returned, and a null result gives null.
        val v = vm5.a(this, id, type) { change, value ->
            updateAnimatedValue(currentFraction, change, value)
        }
        return if (v == null) {
            null
        } else {
            ryj.a(v, currentFraction.element)
        }
    }

    /**
     * Returns 0 for an empty range (a == b) instead of dividing by zero, and clamps the result.
     * For example, with a=0 and b=10, pos=15 gives 1 and pos=2.5 gives 0.25.
     */
    private fun calcFraction(a: Float, b: Float, pos: Float) =
            (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

    private fun lerpFloat(
            a: Float,
            b: Float,
            t: Float,
            rangeDomainMin: Float,
            rangeDomainMax: Float
    ): Float {
        return zub.b(rangeDomainMin, rangeDomainMax, calcFraction(a, b, t))
    }

    private fun lerpRange(
            a: Float,
            b: Float,
            rangeDomain: ClosedFloatingPointRange<Float>,
            rangeDomainMin: Float,
            rangeDomainMax: Float
    ): ClosedFloatingPointRange<Float> {
        // Each end is converted on its own with the same a..b and min/max. For example, a=0, b=10
        // and a domain of 2.5..5 pass fractions of 0.25 and 0.5.
        return lerpFloat(a, b, rangeDomain.start, rangeDomainMin, rangeDomainMax)..lerpFloat(
                a,
                b,
                rangeDomain.endInclusive,
                rangeDomainMin,
                rangeDomainMax
        )
    }

    private fun dragToAnimatedValue(
            rangeDomain: wn5,
            rangeDomainMin: Ref.FloatRef,
            resultLimits: m40<Float, *>
    ) {
        // Only the change since the last callback is passed, and the new value is then stored so
        // the next delta starts from it. For example, a stored 3 and m() of 5 pass 2.
        rangeDomain.a(resultLimits.m() - rangeDomainMin.element)
        rangeDomainMin.element = resultLimits.m()
    }

    /**
     * Drags from the start value to the target value, using the pre-defined [animationSpec]
     */
    private suspend fun animateDrag(
            draggableState: jp5,
            target: Float,
            cancelAt: Float,
            velocity: Float
    ) {
        draggableState.d {
            val currentFraction = Ref.FloatRef()
            // Seeded with target, the same value given to t40.b, so the first delta is measured
            // from it.
            currentFraction.element = target
            val animation = t40.b(currentFraction.element)
            animation.e(cancelAt, animationSpec, velocity) {
                dragToAnimatedValue(this@d, currentFraction, this)
            }
        }
    }

}
