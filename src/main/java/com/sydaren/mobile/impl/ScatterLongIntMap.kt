/*
 * Sets up the storage of a hash map from long keys to int values. It holds a slot count, metadata
 * packed into longs with one control byte per slot, and parallel key and value arrays. The
 * constructor rejects a negative capacity, converts it to a slot count and calls initialize.
 * initialize sizes every array and recomputes growthLeft, the number of inserts still allowed
 * under the load limit.
 */
package com.sydaren.mobile.impl

class ScatterLongIntMap(
    initialCapacity: Int
) : LongIntMapBase() {

    @JvmField
    var growthLeft: Int = 0

    init {
        if (initialCapacity < 0) {
            ArgumentErrors.raise(dch.aa.b(33216))
        }
        initialize(HashCapacityUtils.requiredCapacity(initialCapacity))
    }


    fun updateGrowthLeft() {
        growthLeft = HashCapacityUtils.maxLoad(capacity) - size
    }

    fun allocateMetadata(capacity: Int) {
        metadata = when {
            capacity == 0 -> HashCapacityUtils.emptyMetadata
            else -> {
                // For capacity 7, (7 + 15 and -8) shr 3 = 16 shr 3 = 2 longs.
                LongArray((capacity + 15 and 7.inv()) shr 3).also {
                    // Every slot starts out marked as empty
                    it.fill(-9187201950435737472L)
                }
            }
        }.also { metadata ->
            // Writes the sentinel byte right after the last slot
            val lastIndex = capacity shr 3
            // For capacity 7, lastIndex is 0 and bitIndex is 56, so the sentinel fills the top
            // byte of the first long.
            val bitIndex = (capacity and 7) shl 3
            metadata[lastIndex] =
                metadata[lastIndex] and (0xFFL shl bitIndex).inv() or (0xFFL shl bitIndex)
        }

        updateGrowthLeft()
    }

    fun initialize(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            maxOf(7, HashCapacityUtils.normalizeCapacity(initialCapacity))
        } else {
            0
        }

        _capacity = newCapacity
        allocateMetadata(newCapacity)
        values = IntArray(newCapacity)
        keys = LongArray(newCapacity)
    }

}
