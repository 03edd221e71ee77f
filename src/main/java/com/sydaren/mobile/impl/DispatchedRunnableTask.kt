/*
 * Wraps a Runnable as an fki task that carries a submission time and a blocking flag; run
 * delegates straight to the block, and toString joins the block's class name, hex address,
 * submission time and blocking label.
 */
package com.sydaren.mobile.impl

/**
 * Task containing [block] and implementing [fki].
 */
internal class DispatchedRunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean,
) : fki(submissionTime, taskContext) {

    override fun run() = block.run()

    override fun toString(): String {
        val prefix = dch.aa.b(24280)
        val className = block.classSimpleName
        val address = block.hexAddress
        val separator = dch.aa.b(24281)
        return prefix + className + "@" + address + separator + submissionTime + separator +
                DispatcherConfig.blockingLabel(taskContext) + "]"
    }
}
