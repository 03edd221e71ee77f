/*
 * Calls reset on the SwipeScaleState only when ConditionChecker.isSatisfied returns true.
 */
package com.sydaren.mobile.impl

internal class ConditionalClearLambda(
    private val repository: ConditionChecker,
    private val callback: SwipeScaleState,
) {
    operator fun invoke() {
        if (repository.isSatisfied()) {
            callback.reset()
        }
    }
}
