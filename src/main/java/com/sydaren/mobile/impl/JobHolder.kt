/*
 * Job node that reports itself active with no list and removes itself from that job when disposed.
 */
package com.sydaren.mobile.impl

abstract class JobHolder : CompletionHandlerBase(), Cancellable, IncompleteState {
    /**
     * Must be assigned before dispose or toString, since both read it.
     */
    lateinit var job: Job

    override val list: NodeList?
        get() = null

    override val isActive: Boolean
        get() = true

    abstract fun hasPendingWork(): Boolean
    abstract fun onCancelled(cause: Throwable?)

    override fun dispose() {
        job.removeNode(this)
    }

    override fun toString(): String {
        val simpleName = Debug.simpleName(this)
        val identityHash = Debug.identityHash(this)
        val identityHash2 = Debug.identityHash(job)
        return "$simpleName@$identityHash" + StringTable.StringLookup.decode(16208) + identityHash2 + "]"
    }
}
