/*
 * Runs suspend blocks one at a time, with priority preemption. Each call first registers a Mutator
 * for its coroutine and cancels the running mutator, then waits on the mutex before running its
 * block. currentMutator records which caller should run, and the mutex keeps blocks from
 * overlapping.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutationInterruptedException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

@MarkerInterfaceTwo
internal class MutatorHost {
    /**
     * The priority and job of the currently executing mutation.
     */
    private val currentMutator = AtomicReference<Mutator?>(null)

    /**
     * Mutually exclusive access for disposing current
     */
    private val mutatorMutex = Mutex()

    internal suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ) = coroutineScope {
        // The Job of this coroutineScope is what interrupt cancels, so a preempted block is
        // cancelled together with its scope.
        val inner = Mutator(priority, coroutineContext[Job]!!)
        enqueueMutator(inner)

        mutatorMutex.withLock {
            try {
                block.invoke()
            } finally {
                // This clears the slot only if no newer mutator has replaced this one, so a
                // finishing block can't erase its successor.
                currentMutator.compareAndSet(inner, null)
            }
        }

    }

    internal suspend fun <T, R> mutateWith(
        receiver: T,
        priority: MutatePriority,
        block: suspend T.() -> R
    ) = coroutineScope {
        val inner = Mutator(priority, coroutineContext[Job]!!)
        enqueueMutator(inner)

        mutatorMutex.withLock {
            try {
                block.invoke(receiver)
            } finally {
                currentMutator.compareAndSet(inner, null)
            }
        }
    }

    private fun enqueueMutator(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            // Equal priority is enough to take over, so a new call at the same priority replaces
            // the running one. A lower priority is refused with CancellationException.
            if (oldMutator != null && !mutator.hasPriorityOver(oldMutator)) {
                throw CancellationException(dch.aa.b(10917))
            }

            // If another caller swapped the slot between get and compareAndSet, the loop retries.
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.interrupt()
                break
            }
        }
    }

    internal fun tryLock(): Boolean = mutatorMutex.tryLock()

    /**
     * Use this only after a successful tryLock, because Mutex.unlock throws when the mutex isn't
     * locked.
     */
    internal fun cancelMutation() = mutatorMutex.unlock()

    /**
     * Contains a [MutatePriority] and a [Job]. This identifies an active mutation on a
     * [MutatorHost].
     */
    internal class Mutator(
        val priority: MutatePriority,
        val job: Job
    ) {
        /**
         * Interrupt a lower-priority mutation
         */
        fun interrupt() {
            job.cancel(MutationInterruptedException())
        }

        /**
         * Return true if this mutation of [priority] may interrupt another mutation of
         * [other].
         */
        fun hasPriorityOver(other: Mutator) = priority >= other.priority
    }
}
