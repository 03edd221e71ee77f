/*
 * Adapts an owner's state animation into a suspending three-argument lambda: invoke starts animate
 * on the given continuation and returns its result or the suspension marker.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class StateAnimationLambda(state: AnimationStateOwner) :
    Lambda3<MotionScope, Float, Continuation<in UnitValue>, Any?> {

    private val owner: AnimationStateOwner = state

    override fun invoke(scope: MotionScope, value: Float, continuation: Continuation<in UnitValue>): Any? {
        val animation: suspend () -> UnitValue = { animate(value) }
        return animation.startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * Animates the owner's state to [floatState] with the owner's configuration.
     */
    private suspend fun animate(floatState: Float): UnitValue {
        // State, config and options are read from the owner on each call, so later changes to them
        // apply to the next animation.
        StateAnimations.animateTo(owner.getState(), floatState, owner.config(), owner.options())
        return UnitValue
    }
}
