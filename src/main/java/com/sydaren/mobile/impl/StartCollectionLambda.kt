/*
 * Suspending callback that ignores its scope and starts the stored flow.
 */
package com.sydaren.mobile.impl

internal class StartCollectionLambda(private val flow: FlowSource) {

    public suspend operator fun invoke(it: TaskScope) {
        FlowRunner.start(flow)
    }

}
