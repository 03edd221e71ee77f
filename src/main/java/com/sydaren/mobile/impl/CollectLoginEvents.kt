package com.sydaren.mobile.impl

/**
 * Collect all the [LoginEvent] of [source] and store in [emptyState] whether an added event is still pending.
 *
 * @param source The login event source to be collected.
 */
public suspend fun CoroutineScope.collectLoginEvents(
    source: LoginEventSource,
    emptyState: MutableState<Boolean>
) {
    // events added and not yet removed or dismissed
    val states = mutableListOf<LoginEvent>()
    // Suspends until source.events completes, updating the state after each event.
    source.events.collect {
        when (it) {
            is TrackedLoginEvent.Added -> states.add(it)
            is TrackedLoginEvent.Removed -> states.remove(it.value)
            is TrackedLoginEvent.Dismissed -> states.remove(it.value)
        }
        // True while at least one added event has not been removed or dismissed.
        emptyState.value = states.isNotEmpty()
    }
}
