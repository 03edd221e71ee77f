package com.sydaren.mobile.impl

val FIRST_STATE_MARKER = NameHolder(dch.aa.b(39010))

val SECOND_STATE_MARKER = NameHolder(dch.aa.b(39011))

/**
 * Creates a [MutexImpl] with the given initial [locked] flag.
 */
fun Mutex(locked: Boolean = false): Mutex =
    MutexImpl(locked)

/**
 * Runs [action] after locking this mutex for [owner] and always unlocks it for [owner] afterwards.
 */
suspend inline fun <T> Mutex.withLock(owner: Any?, action: () -> T): T {
    // Locking stays outside try, so a failed lock never unlocks for owner.
    lock(owner)
    return try {
        action()
    } finally {
        unlock(owner)
    }
}
