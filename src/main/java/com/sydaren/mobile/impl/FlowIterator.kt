package com.sydaren.mobile.impl

import kotlinx.coroutines.channels.ClosedReceiveChannelException

/**
 * A suspending iterator; [hasNext] is called before [next].
 */
interface FlowIterator<out E> {
    /**
     * Returns `true` if there is a next element.
     */
    suspend fun hasNext(): Boolean

    /**
     * Returns the next element.
     */
    operator fun next(): E

    /**
     * Returns the next element, or throws a [ClosedReceiveChannelException] if there is none.
     */
    suspend fun nextOrThrow(): E {
        // next() may only follow a true hasNext(); an exhausted iterator throws here instead.
        if (!hasNext()) {
            throw ClosedReceiveChannelException(
                StringTable.StringLookup.b(
                    24311,
                ),
            )
        }
        return next()
    }
}
