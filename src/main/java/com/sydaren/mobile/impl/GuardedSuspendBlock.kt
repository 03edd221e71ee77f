package com.sydaren.mobile.impl

/**
 * Registers a ticket for the caller's job, then runs [block] with [value] under the
 * owner's lock and clears the ticket afterwards.
 */
internal suspend fun CoroutineScope.guardedSuspendBlock(
    owner: TicketGuard,
    key: GuardPriority,
    block: suspend (Any?) -> Any?,
    value: Any?,
): Any? {
    // The !! throws if the scope's context has no Job, and the ticket needs one.
    val job = coroutineContext[Job]!!
    val ticket = TicketGuard.Ticket(key, job)
    owner.register(ticket)
    val mutex: OwnerLock = owner.lock
    mutex.lock(null)
    try {
        try {
            return block(value)
        } finally {
            // compareAndSet clears the ticket only if it is still this one, so any later ticket
            // stays in place.
            owner.ticketRef.compareAndSet(ticket, null)
        }
    } finally {
        mutex.unlock(null)
    }
}
