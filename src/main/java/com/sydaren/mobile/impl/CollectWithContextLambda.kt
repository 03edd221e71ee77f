/*
 * Runs block with a ValueProducerScope built from the shared MutableValueHolder and the calling
 * scope's coroutine context.
 */
package com.sydaren.mobile.impl

internal class CollectWithContextLambda(private val block: suspend (Any?) -> Unit, private val context: MutableValueHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val producerScope = ValueProducerScope(context, scope.coroutineContext)
        block(producerScope)
    }
}
