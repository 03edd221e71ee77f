package com.sydaren.mobile.impl

/**
 * Table storage made of per-slot metadata plus int and float slot arrays.
 */
internal class BitSetBuffer(initialCapacity: Int) : IntFloatTable() {
    var size: Int = 0

    init {
        // A negative capacity is rejected before anything is allocated.
        if (initialCapacity < 0) {
            Checks.requirementFailed(StringTable.StringDecoder.decode(24868))
        }
        initialize(HashCapacityUtils.capacityForElements(initialCapacity))
    }

    fun updateSize() {
        // Recomputed after every allocation so it follows the new capacity.
        size = HashCapacityUtils.maxLoad(capacity) - _size
    }

    fun allocateBits(capacity: Int) {
        if (capacity == 0) {
            metadata = HashCapacityUtils.EMPTY_METADATA
        } else {
            // One byte per slot, eight per Long; for capacity 7, (7 + 15) and ~7 = 16, shifted
            // right by 3 gives 2 Longs.
            metadata = LongArray((capacity + 0xf and 7.inv()) shr 3)
            metadata.fill(-9187201950435737472L)
        }
        // Mark the slot at index capacity with 0xFF
        val index = capacity shr 3
        // Slot capacity sits in Long capacity shr 3 at byte capacity and 7; for capacity 7, that
        // is the top byte of Long 0.
        val mask = 0xFFL shl ((capacity and 7) shl 3)
        metadata[index] = metadata[index] and mask.inv() or mask
        updateSize()
    }

    fun initialize(initialCapacity: Int) {
        // Non-empty tables get at least 7 slots.
        val capacity = if (initialCapacity > 0) {
            Math.max(7, HashCapacityUtils.normalizeCapacity(initialCapacity))
        } else 0
        _capacity = capacity
        allocateBits(capacity)
        keys = IntArray(capacity)
        values = FloatArray(capacity)
    }
}
