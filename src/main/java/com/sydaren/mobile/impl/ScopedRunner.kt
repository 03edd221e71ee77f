/*
 * Forwards run to dispatcher.mutateWith with scope, priority and block inside coroutineScope;
 * scope and dispatcher must be assigned first.
 */
package com.sydaren.mobile.impl

private class ScopedRunner : MutationRunner {
    lateinit var scope: MutatorScope
    lateinit var dispatcher: MutatorHost
    lateinit var mapper: Consumer3<*, Any?>

    override suspend fun run(priority: MutatePriority, block: suspend Consumer3<*, Any?>.() -> Unit) {
        coroutineScope {
            dispatcher.mutateWith(scope, priority, block)
        }
    }

}
