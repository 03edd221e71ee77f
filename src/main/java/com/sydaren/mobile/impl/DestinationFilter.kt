package com.sydaren.mobile.impl

/**
 * Filters destinations by a set of allowed destination ids.
 */
class DestinationFilter {

    /**
     * Destination ids allowed by this filter.
     */
    lateinit var destinationIds: Set<Int>

    /**
     * Checks if a destination or one of its parents is allowed.
     * A matching graph only counts when the destination is its start destination.
     *
     * @param destination The destination to check.
     * @return `true` if the destination should be allowed, `false` otherwise.
     */
    fun hasAllowedDestination(destination: Destination): Boolean {
        // Walks from the destination up through its parents, and the first allowed match wins. An
        // empty id set always gives false.
        for (item in Destination.Companion.hierarchy(destination)) {
            // An allowed graph counts only when the checked destination is its start destination;
            // other children fall through to outer parents.
            if (destinationIds.contains(item.id) &&
                (item !is DestinationGraph ||
                    destination.id == DestinationGraph.Companion.findStartDestination(item).id)
            ) {
                return true
            }
        }
        return false
    }

    class Config

    interface Listener
}
