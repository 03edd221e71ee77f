/*
 * Checks that a flow emits from the same coroutine context it was collected in. The check folds
 * the emitting context through countPreservedElement and compares the result with
 * collectContextSize. A difference raises an IllegalStateException through error(). The Job
 * element is compared by walking the emitter's job through findJobChild instead of by identity.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

internal fun FlowCollectorState.checkContextPreserved(currentContext: CoroutineContext) {
    // Example: the collect context holds Job A and dispatcher D, so its size is 2. An emitter
    // whose context holds scoped job S (child of A) and D counts 1 for S and 2 for D, so the check
    // passes.
    if (currentContext.fold(0) { count, element -> countPreservedElement(this, count, element) } != collectContextSize) {
        error(
            dch.aa.b(18097) + collectContext + dch.aa.b(18098) + currentContext + dch.aa.b(18099)
        )
    }
}

internal fun countPreservedElement(state: FlowCollectorState, i: Int, element: CoroutineContext.Element): Int {
    val key = element.key
    val collectElement = state.collectContext[key]
    // Returning Int.MIN_VALUE on a mismatch keeps the fold total far below any size, so the
    // comparison fails.
    if (key !== Job) return if(element !== collectElement) Int.MIN_VALUE else i + 1

    val collectJob = collectElement as Job?
    val emissionParentJob = findJobChild((element as Job), collectJob)

    if (emissionParentJob !== collectJob) {
        error(
            "Flow invariant is violated:\n" +
                "\t\tEmission from another coroutine is detected.\n" +
                "\t\tChild of $emissionParentJob, expected child of $collectJob.\n" +
                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
        )
    }

    // The Job element counts only when the collect context also had one, matching how
    // collectContextSize counted it.
    return if(collectJob === null) i else i + 1
}

// Walks up through scoped jobs until the collecting job or a non-scoped job is reached.
internal fun findJobChild(job: Job?, collectJob: Job?): Job? {
    var current = job
    while(current !== null) {
        if (current === collectJob) return current
        if (current !is ScopedJob) return current
        current = current.parentJob()
    }
    return null
}
