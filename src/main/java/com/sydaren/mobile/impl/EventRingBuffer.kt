package com.sydaren.mobile.impl

import java.util.concurrent.atomic.AtomicInteger

/**
 * Event ring buffer for event storage and retrieval
 */
internal class EventRingBuffer : EventSink() {
    /**
     * Event formatter
     */
    lateinit var formatter: EventFormatter

    /**
     * Number of events retained by the ring buffer
     */
    @JvmField
    var capacity: Int = 0

    /**
     * Bitmask for circular index calculation
     */
    @JvmField
    var mask: Int = 0

    /**
     * Circular array buffer for storing events
     */
    lateinit var buffer: Array<Any?>

    /**
     * Atomic write index
     */
    lateinit var writeIndex: AtomicInteger

    /**
     * Handle event storage in the ring buffer
     *
     * @param event The event to store
     */
    override fun record(event: Any) {
        // Store the event at the circular position calculated by
        // applying the bitmask to the atomic write index
        buffer[writeIndex.andIncrement and mask] = event
    }

    /**
     * Generate a string representation of all buffered events
     *
     * @return The formatted events, one per line
     */
    override fun toString(): String {
        // Masking works like modulo only while mask is capacity - 1 and capacity is a power of
        // two.
        val esb = StringBuilder()

        // Snapshot the write index; the walk starts at its slot
        val end = writeIndex.get()
        // The slot the next write goes to, which holds the oldest event once the buffer has
        // wrapped. Example: capacity 8, mask 7, end 11 gives slot 3.
        val endPrime = end and mask
        // Events older than the last capacity writes have been overwritten. Numbering starts at
        // the first surviving one: end 11, capacity 8 gives 3.
        var index = if (end > capacity) end - capacity else 0
        var p = endPrime
        var i = 0

        // Walk the circular buffer once, from the oldest to the newest event
        do {
            // Retrieve event from circular buffer at current position
            val item = buffer[p]

            // Only process non-null entries (buffer may not be full initially)
            if (item != null) {
                // Add newline separator for all events except the first
                if (i > 0) esb.append('\n')

                // Format and append event with its sequence number
                esb.append(formatter.format(index, item))
                // Only non-empty slots advance the sequence number, so an unfilled buffer numbers
                // from 0.
                index++
                i++
            }

            // Advance to next position in circular buffer
            p = (p + 1) and mask

            // Continue until we complete the full circular traversal back to start position
        } while (p != endPrime)

        return esb.toString()
    }
}
