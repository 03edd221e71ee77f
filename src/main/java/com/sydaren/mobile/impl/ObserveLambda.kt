/*
 * Holds a target and calls its observe method when invoked.
 */
package com.sydaren.mobile.impl

private class ObserveLambda(
    private val target: ObservedTarget
) {
    suspend operator fun invoke(coroutineScope: TaskScope) {
        target.observe()
    }
}
