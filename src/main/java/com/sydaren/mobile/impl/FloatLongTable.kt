/*
 * Open-addressed table of float keys to long values that sizes its slot arrays and packed metadata
 * words from a requested capacity. Construction runs initializeStorage, which fixes the capacity,
 * allocates metadata and then recomputes growthLeft, the number of insertions left before the load
 * limit.
 */
package com.sydaren.mobile.impl

class FloatLongTable(initialCapacity: Int) : FloatLongStore() {
    var growthLeft: Int = 0

    init {
        // A negative capacity is reported through Preconditions.illegalArgument; zero is allowed
        // and allocates no slots.
        if (!(initialCapacity >= 0)) {
            Preconditions.illegalArgument(dch.aa.b(25283))
        }

        initializeStorage(initialCapacity = TableCapacity.unloadedCapacity(initialCapacity))
    }

    fun updateGrowthLeft() {
        growthLeft = TableCapacity.loadedCapacity(capacity()) - storedSize
    }

    fun allocateMetadata(capacity: Int) {
        metadata =
            if (capacity == 0) {
                TableCapacity.emptyGroup
            } else {
                // Each long holds eight one-byte slot controls; for capacity 7, (7 + 15) and ~7 =
                // 16, shr 3 gives 2 words, leaving room past the last slot.
                LongArray((capacity + 15) and 7.inv() shr 3)
                    .also { it.fill(-9187201950435737472L) }
            }
        // Set the control byte that follows the last slot to 0xFF
        val lastMetadataIndex = capacity shr 3
        // For capacity 7 the marker lands in word 0 at byte 7, so the mask is 0xff shl 56.
        val lastSlotsCount = capacity and 7
        val lastMetadataValue = metadata[lastMetadataIndex]
        val mask = 0xff.toLong() shl (lastSlotsCount shl 3)
        metadata[lastMetadataIndex] = lastMetadataValue and mask.inv() or mask
        updateGrowthLeft()
    }

    fun initializeStorage(initialCapacity: Int) {
        val newCapacity: Int =
            if (initialCapacity > 0) {
                // Any positive request gets at least 7 slots after normalization.
                maxOf(7, TableCapacity.normalizeCapacity(initialCapacity))
            } else {
                0
            }
        // storedCapacity is assigned before allocateMetadata, which ends by recomputing
        // growthLeft.
        storedCapacity = newCapacity
        allocateMetadata(newCapacity)
        keys = FloatArray(newCapacity)
        values = LongArray(newCapacity)
    }
}
