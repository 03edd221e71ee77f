/*
 * Singleton whose settings are read once, at initialization, from keyed properties with fallback
 * defaults; it also holds a replaceable dispatcher and helpers that build tasks and label their
 * blocking mode.
 */
package com.sydaren.mobile.impl

import java.util.concurrent.TimeUnit

internal object DispatcherConfig {

    val defaultName = readStringProperty(dch.aa.b(31284), dch.aa.b(31285))

    val idleTimeout = readLongProperty(dch.aa.b(31286), 100000L)

    val corePoolSize = readIntProperty(dch.aa.b(31287), atLeast(availableProcessors(), 2), minValue = 1)

    val maxPoolSize = readIntProperty(dch.aa.b(31288), 2097150, maxValue = 2097150)

    /**
     * The property is read in seconds and stored in nanoseconds, so the default 60 becomes
     * 60,000,000,000.
     */
    val keepAliveNanos = TimeUnit.SECONDS.toNanos(readLongProperty(dch.aa.b(31289), 60L))

    var dispatcher: TaskDispatcher = DefaultTaskDispatcher

    fun blockingLabel(
        taskContext: Boolean,
    ): String {
        return describeBlocking(taskContext)
    }

    fun newTask(
        block: Runnable,
        submissionTime: Long,
        taskContext: Boolean,
    ): ScheduledTask {
        return DispatchedRunnableTask(block, submissionTime, taskContext)
    }

    fun describeBlocking(taskContext: Boolean): String =
        if (taskContext) "Blocking" else "Non-blocking"
}
