/*
 * Fans snapshot events out to an optional global list of SnapshotObserver. When a snapshot is
 * taken, collectObservers attaches each observer, chains the read and write callbacks it returns
 * with the caller's, and records the pairs per observer. When changes are applied, notifyApplied
 * hands each observer its recorded pair back, so the pairs map from collectObservers must be
 * passed on to it.
 */
package com.sydaren.mobile.impl

/**
 * Null means no observers are installed.
 */
internal var observers: ImmutableList<SnapshotObserver>? = null

/** Notify observers about changes to [snapshot]. */
internal fun notifyChanged(snapshot: Snapshot, changes: ScatterSet<Any>?) {
    // Copied to a local so one list is used for the whole loop even if the global is reassigned.
    val observers = observers
    if (observers != null && observers.isNotEmpty()) {
        // A null change set becomes an empty set, so observers never receive null; nothing is sent
        // at all when the list is empty.
        val changedSet: Set<Any> =
            if (changes != null) changes.asSet() else emptySet()
        for (i in observers.indices) {
            observers[i].onChanged(snapshot, changedSet)
        }
    }
}

/** Notify observers about a new snapshot. */
internal fun notifyCreated(snapshot: Snapshot) {
    val observers = observers
    if (observers != null) {
        for (i in observers.indices) {
            observers[i].onEnter(snapshot)
        }
    }
}

internal fun composeObservers(a: ((Any?) -> Unit)?, b: ((Any?) -> Unit)?): ((Any?) -> Unit)? {
    // a runs before b. With only one non-null callback, that callback is returned unwrapped; with
    // both null, the result is null.
    return if (a != null && b != null) {
        fun(state: Any?) {
            a(state)
            b(state)
        }
    } else {
        a ?: b
    }
}

/**
 * Combine [readObserver] and [writeObserver] with the read/write observers on
 * all framework installed [SnapshotObserver]s.
 */
internal fun ImmutableList<SnapshotObserver>.collectObservers(
    parent: Snapshot,
    readonly: Boolean,
    readObserver: ((Any?) -> Unit)?,
    writeObserver: ((Any?) -> Unit)?
): BundlePair<ObserverPair, MutableMap<SnapshotObserver, ObserverPair>?> {
    var readObserverResult: ((Any?) -> Unit)? =
        readObserver
    var writeObserverResult: ((Any?) -> Unit)? =
        writeObserver
    var pairs: MutableMap<SnapshotObserver, ObserverPair>? = null
    for (i in indices) {
        val observer = this[i]
        val pair = observer.attachObserver(parent, readonly)
        if (pair != null) {
            // The observer's callback comes first, so for a list [X, Y] and caller callback r,
            // reads run Y, then X, then r.
            readObserverResult = composeObservers(pair.readObserver, readObserverResult)
            writeObserverResult = composeObservers(pair.writeObserver, writeObserverResult)
            // Created lazily, so the map stays null when no observer attaches; LinkedHashMap keeps
            // the list order.
            if (pairs == null) {
                pairs = LinkedHashMap()
            }
            pairs[observer] = pair
        }
    }
    return bundlePairOf(
        ObserverPair(
            readObserverResult,
            writeObserverResult
        ), pairs
    )
}

internal fun ImmutableList<SnapshotObserver>.notifyApplied(
    parent: Snapshot,
    result: Snapshot,
    pairs: Map<SnapshotObserver, ObserverPair>?
) {
    for (i in indices) {
        val observer = this[i]
        // An observer that attached nothing receives null here.
        observer.mergeObservers(result, parent, pairs?.get(observer))
    }
}
