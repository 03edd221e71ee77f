/*
 * A suspend function object that ignores its coroutine scope and suspends until the animation's
 * animate returns.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineScope

class ScrollSuspendLambda(
    private val animation: ScrollAnimation
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(args: CoroutineScope): Unit {
        animation.animate()
    }
}
