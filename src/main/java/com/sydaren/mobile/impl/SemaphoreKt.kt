/*
 * Provides a semaphore factory, tuning values read through system properties with defaults, named
 * marker objects, and helpers to run an action while holding a permit and to create linked nodes.
 */
package com.sydaren.mobile.impl

internal fun Semaphore(permits: Int, acquiredPermits: Int = 0): SemaphoreRef =
    SceneOverlay14(permits, acquiredPermits)

/**
 * Passes 100 as the default used by systemProp.
 */
internal val maxPermits = SemaphoreFactory.systemProp(StringTable.StringLookup.decode(32224), 100)

internal val readTag = NameHolder(StringTable.StringLookup.decode(32225))
internal val writeTag = NameHolder(StringTable.StringLookup.decode(32226))
internal val dispatchTag = NameHolder(StringTable.StringLookup.decode(32227))
internal val idleTag = NameHolder(StringTable.StringLookup.decode(32228))

internal suspend inline fun <T> SemaphoreRef.withPermit(action: NullaryFunction<T>): T {
    // acquire runs before the try, so a failed acquire releases nothing, while finally returns the
    // permit even when the action throws.
    acquire()
    return try {
        action.invoke()
    } finally {
        release()
    }
}

/**
 * Passes 16 as the default used by systemProp.
 */
internal val defaultCapacity = SemaphoreFactory.systemProp(StringTable.StringLookup.decode(32229), 16)

/**
 * Same as newNode but requires a non-null predecessor; both pass 0 as the third constructor
 * argument.
 */
internal fun appendNode(id: Long, prev: SemaphoreNode): SemaphoreNode {
    return newNode(id, prev)
}

internal fun newNode(id: Long, prev: SemaphoreNode?): SemaphoreNode {
    return SemaphoreNode(id, prev, 0)
}
