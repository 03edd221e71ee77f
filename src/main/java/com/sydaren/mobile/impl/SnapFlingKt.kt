/*
 * Carries out the snapping part of a fling: decayToTarget and snapToTarget run an animation on
 * animationState, send each frame's new increment to scope.c, report the amount it returns to
 * onAnimationStep, and return the distance still short of targetOffset along with an end state;
 * calculateSnapOffset chooses which bound to snap to.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.CancellationException
import kotlin.math.abs

internal val DecaySnapThreshold: Dp = 400.dp

internal suspend fun decayToTarget(
    scope: o5g,
    targetOffset: Float,
    animationState: r70,
    decayAnimationSpec: jt4,
    onAnimationStep: Consumer3
): AnimationStep<Float, r70> {
    // Holds the offset already sent on, so each frame sends only the increment; frames at 40 and
    // then 90 send 40 and then 50.
    var previousValue = 0f

    // Scrolls by the delta and stops the animation when the delta was not fully consumed.
    fun consumeDelta(o: o70, delta: Float) {
        val settleStep = try {
            scope.c(delta)
        } catch (ce: CancellationException) {
            // Scrolling was cancelled: stop the animation and consume nothing.
            o.a()
            0f
        }
        onAnimationStep(settleStep)
        // A shortfall over half a unit calls o.a(): sending 10 and getting 9.4 back leaves 0.6,
        // which triggers it.
        if (abs(delta - settleStep) > 0.5f) {
            o.a()
        }
    }

    // The second argument is true only when animationState.p() is non-zero at the start.
    animationState.x(
        decayAnimationSpec, animationState.p() != 0f
    ) { o: o70 ->
        if (abs(o.e()) >= abs(targetOffset)) {
            // Once o.e() reaches targetOffset in absolute size, the last delta comes from
            // directionalOffset(o.e(), targetOffset), and o.a() is called after that delta is
            // sent.
            val newTarget = directionalOffset(o.e(), targetOffset)
            consumeDelta(o, newTarget - previousValue)
            o.a()
            previousValue = newTarget
        } else {
            consumeDelta(o, o.e() - previousValue)
            previousValue = o.e()
        }
    }

    return AnimationStep(
        leftOverOffset = targetOffset - previousValue,
        endState = animationState
    )
}

internal suspend fun snapToTarget(
    scope: o5g,
    targetOffset: Float,
    cancelOffset: Float,
    animationState: r70,
    animationSpec: p70,
    onAnimationStep: Consumer3
): AnimationStep<Float, r70> {
    var previousValue = 0f
    // Read before B runs, so that the final p() can later be compared with this starting value.
    val initialAnimationState = animationState.p()
    animationState.B(
        targetOffset, animationSpec, animationState.p() != 0f
    ) { o: o70 ->
        val direction = directionalOffset(
            o.e(),
            cancelOffset
        )
        val remaining = direction - previousValue

        val scrolledBy = try {
            scope.c(remaining)
        } catch (ce: CancellationException) {
            // Scrolling was cancelled: stop the animation and consume nothing.
            o.a()
            0f
        }
        onAnimationStep(scrolledBy)
        // o.a() is also called whenever directionalOffset returns something other than o.e().
        if (abs(remaining - scrolledBy) > 0.5f
            || direction != o.e()
        ) {
            o.a()
        }
        // Unlike decayToTarget, only the consumed amount is added here, so a partial scroll leaves
        // a larger leftOverOffset.
        previousValue += scrolledBy
    }
    val direction =
        directionalOffset(animationState.p(), initialAnimationState)
    val newAnimationState: r70 = animationState.g(velocity = direction)
    return AnimationStep(
        leftOverOffset = targetOffset - previousValue,
        endState = newAnimationState
    )
}


internal suspend fun animateSnapWith(
    scope: o5g,
    initialTargetOffset: Float,
    initialVelocity: Float,
    animation: kn0,
    onAnimationStep: Consumer3
): Any {
    return animation.a(scope, initialTargetOffset, initialVelocity, onAnimationStep)
}


internal fun calculateSnapOffset(
    snappingOffset: wt6,
    lowerBound: Float,
    upperBound: Float
): Float {
    // Infinite results become 0; NaN is kept, because only the two infinities are compared.
    return when (snappingOffset) {
        // Picks the bound nearer zero, with ties going to upperBound: lower -30 and upper 50 give
        // -30.
        wt6.a.a() -> if (kotlin.math.abs(upperBound) <= kotlin.math.abs(lowerBound)) {
            upperBound
        } else lowerBound

        wt6.a.b() -> upperBound
        wt6.a.c() -> lowerBound
        else -> 0.0f
    }.takeIf(Float::isFinite) ?: 0.0f
}

private fun Float.isFinite(): Boolean = this != Float.POSITIVE_INFINITY && this != Float.NEGATIVE_INFINITY;

internal fun directionalOffset(current: Float, target: Float): Float = when {
    // A zero target always yields zero.
    target == 0f -> 0f
    target > 0f -> current.h(target)
    else -> current.d(target)
}


fun createSnapFlingBehavior(
    snapLayoutInfoProvider: pkh,
    decayAnimationSpec: jt4,
    snapAnimationSpec: p70,
): bki {
    return jkh(
        snapLayoutInfoProvider = snapLayoutInfoProvider,
        decayAnimationSpec = decayAnimationSpec,
        snapAnimationSpec = snapAnimationSpec
    )
}
