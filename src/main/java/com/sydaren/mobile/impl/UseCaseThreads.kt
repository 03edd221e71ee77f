/*
 * Gives use-case work one background lane, built on ExecutorUtils.sequential over the given
 * executor, and exposes it as an Executor, a coroutine dispatcher and a supervised coroutine scope
 * derived from the given scope's context. Every task sent through executor is tagged with a
 * thread-local flag, so checkThread can assert that code is running inside this lane.
 */
package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher

class UseCaseThreads constructor(val scope: TaskScope, private val backgroundExecutor: Executor, private val backgroundDispatcher: CoroutineDispatcher) {

	private val handler: Handler

	private val threadExecutor: Executor

	private val threadFlag: ThreadLocal<Boolean>

	var coroutineScope: TaskScope

	private val dispatcher: CoroutineDispatcher

	val executor: Executor

	init {
		this.handler = Handler(Looper.getMainLooper())
		this.threadExecutor = ExecutorUtils.sequential(backgroundExecutor)
		this.threadFlag = ThreadLocal()
		// marks the worker thread while a task runs so checkThread can recognise it
		this.executor = Executor({ command ->
			this.threadExecutor.execute({
				this.threadFlag.set(true)
				try {
					command.run()
				} finally {
					// Removing the flag in finally clears it even when the command throws, so a
					// pooled thread is not left marked.
					this.threadFlag.remove()
				}
			})
		})
		this.dispatcher = DispatcherAdapters.fromExecutor(this.executor)
		// The supervisor job stops one failed child from cancelling its siblings, and the
		// dispatcher sends coroutines through executor so they carry the flag.
		this.coroutineScope = ScopeBuilders.create(
			scope.coroutineContext.plus(JobFactory.supervisorJob()).plus(this.dispatcher)
		)
	}

	fun checkThread() {
		if (!isOnThread()) {
			throw IllegalStateException(
				("Thread check failed: This method must be called from the UseCaseThreads sequential scope. Current thread: " + Thread.currentThread().name)
					.toString()
			)
		}
	}

	fun isOnThread(): Boolean {
		// Comparing with true treats an unset (null) flag as false.
		return this.threadFlag.get() == true
	}
}
