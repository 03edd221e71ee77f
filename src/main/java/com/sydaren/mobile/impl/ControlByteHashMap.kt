/*
 * Implements an open-addressing hash map that keeps one control byte per slot, packed eight to a
 * Long, beside parallel key and value arrays. A key's hash is split: the high bits choose where
 * probing starts, and the low seven bits go into the control byte. So a full slot reads below 128,
 * while 128 marks empty, 254 deleted and 255 the sentinel at index capacity. Lookups read eight
 * control bytes at once and step forward by growing multiples of eight. findIndex reserves new
 * slots, and when growthLeft runs out it calls rehashOrGrow, which either rebuilds in place or
 * calls resize.
 */
package com.sydaren.mobile.impl

import kotlin.math.max

/**
 * Capacity serves as an index mask, so every slot index is reduced with `and capacity`. Control
 * holds one extra Long after the last group that mirrors the first group, so an eight-byte read
 * near the end wraps around.
 */
@Suppress("UNCHECKED_CAST")
class ControlByteHashMap<K, V>(initialCapacity: Int = 6) : ControlByteMap<K, V>() {
    /**
     * Number of empty slots that may still be filled before findIndex must rehash or grow; reusing
     * a deleted slot does not lower it.
     */
    @JvmField
    var growthLeft = 0

    init {
        // A negative size fails through Preconditions.fail; zero leads to capacity 0 in
        // initCapacity.
        if (initialCapacity < 0) {
            Preconditions.fail(StringTable.StringLookup.get(635))
        }
        this.initCapacity(HashCapacityUtils.unloadedCapacity(initialCapacity))
    }

    fun rehashOrGrow() {
        // Rebuilds in place when the table is at most 25/32 full, which reclaims deleted slots;
        // otherwise it grows. Example: capacity 15 rehashes at size 11 (352 <= 375) but grows at
        // size 12 (384 > 375), and capacity 7 always grows.
        if (capacity > 8 && size.toULong() * 32UL <= capacity.toULong() * 25UL) {
            rehash()
        } else {
            this.resize(HashCapacityUtils.nextCapacity(capacity))
        }
    }

    fun clear() {
        size = 0
        val control = this.control
        // The EMPTY_GROUP array used for capacity 0 is not written, so only an allocated control
        // array is reset.
        if (control !== HashCapacityUtils.EMPTY_GROUP) {
            ArrayUtils.fill(control, -9187201950435737472L)
            val control1 = this.control
            val capacity = this.capacity
            // Rewrites the sentinel byte that the fill overwrote; for capacity 15 it lands in Long
            // 1 at bit shift 56.
            val index = capacity shr 3
            val mask = 255L shl ((capacity and 7) shl 3)
            control1[index] = (control1[index] and mask.inv()) or mask
        }
        // Nulls keys and values so cleared entries are no longer referenced; growthLeft then
        // returns to the full load limit because size is 0.
        ArrayUtils.fill(values, null, 0, this.capacity)
        ArrayUtils.fill(keys, null, 0, this.capacity)
        updateGrowthLeft()
    }

    fun rehash() {
        val control = this.control
        val capacity = this.capacity
        val keys = this.keys
        val values = this.values
        // Marks all deleted slots as empty and all full slots as deleted
        val len = (capacity + 7) shr 3
        for (i in 0 until len) {
            val signBits = control[i] and -9187201950435737472L
            control[i] = -72340172838076674L and (signBits.inv() + (signBits ushr 7))
        }
        // Restore the sentinel and mirror the first group at the end
        val groupEnd = ArrayUtils.lastIndex(control)
        val mirror = groupEnd - 1
        control[mirror] = (control[mirror] and 0xffffffffffffffL) or -72057594037927936L
        control[groupEnd] = control[0]
        // Reinsert every slot that is now marked as deleted
        var i2 = 0
        while (i2 != capacity) {
            val groupIndex = i2 shr 3
            val group = control[groupIndex]
            val shift = (i2 and 7) shl 3
            val slotControl = (group shr shift) and 0xffL
            // Only slots the pass above turned to deleted, meaning they were full before it, are
            // placed; slots that are now empty and the sentinel are skipped.
            if (slotControl == 128L || slotControl != 254L) {
                i2++
                continue
            }
            val key = keys[i2]
            // Same hash as findIndex: hash1 picks the probe start, and the low seven bits become
            // the control byte.
            val hashMul = (key?.hashCode() ?: 0) * -862048943
            val hash = hashMul xor (hashMul shl 16)
            val hash1 = hash ushr 7
            val targetIndex = findEmptySlot(hash1)
            val probeStart = hash1 and capacity
            // If the empty target lies in the same eight-slot probe group as the current slot,
            // counted from the probe start, the entry stays and only its control byte is
            // rewritten. Example: with capacity 15, probe start 13, current slot 14 and target 2,
            // (2-13) and 15 is 5 and (14-13) and 15 is 1, so both are in group 0.
            if (((targetIndex - probeStart) and capacity) / 8 ==
                ((i2 - probeStart) and capacity) / 8
            ) {
                control[groupIndex] = ((hash and 0x7f).toLong() shl shift) or
                        ((255L shl shift).inv() and control[groupIndex])
                // Refreshes the mirror Long, since control[0] may have changed.
                control[ArrayUtils.lastIndex(control)] = control[0]
            } else {
                val targetGroupIndex = targetIndex shr 3
                val targetGroup = control[targetGroupIndex]
                val targetShift = (targetIndex and 7) shl 3
                // The target is still empty, so the entry moves there and its old slot is marked
                // empty.
                if (((targetGroup shr targetShift) and 0xffL) == 128L) {
                    control[targetGroupIndex] = ((hash and 0x7f).toLong() shl targetShift) or
                            (targetGroup and (255L shl targetShift).inv())
                    control[groupIndex] = (control[groupIndex] and (255L shl shift).inv()) or
                            (128L shl shift)
                    keys[targetIndex] = keys[i2]
                    keys[i2] = null
                    values[targetIndex] = values[i2]
                    values[i2] = null
                } else {
                    control[targetGroupIndex] = ((hash and 0x7f).toLong() shl targetShift) or
                            (targetGroup and (255L shl targetShift).inv())
                    // The target holds another formerly full entry still waiting to be placed, so
                    // the two entries swap.
                    val swapKey = keys[targetIndex]
                    keys[targetIndex] = keys[i2]
                    keys[i2] = swapKey
                    val swapValue = values[targetIndex]
                    values[targetIndex] = values[i2]
                    values[i2] = swapValue
                    // Cancels the increment below, so the entry swapped into this slot is placed
                    // on the next pass.
                    i2--
                }
                control[ArrayUtils.lastIndex(control)] = control[0]
            }
            i2++
        }
        // Recomputed because the former deleted slots are now empty.
        this.updateGrowthLeft()
    }

    /**
     * Returns the first slot along the probe sequence whose control byte is empty or deleted; a
     * full slot or the sentinel never passes the test used here.
     */
    fun findEmptySlot(hash1: Int): Int {
        val capacity = this.capacity
        var probeIndex = hash1 and capacity
        var offset = 0
        while (true) {
            val control = this.control
            val groupIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = control[groupIndex] ushr shift
            // Joins bytes from the next Long so the eight control bytes starting at probeIndex
            // read as one value. The last mask clears that part when shift is 0, because a JVM
            // Long shifted left by 64 is left unchanged.
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or low
            val empty = group and (group.inv() shl 7) and -9187201950435737472L
            if (empty != 0L) {
                // numberOfTrailingZeros shr 3 turns the lowest set bit into a byte offset in the
                // group; for example, bit 23 gives offset 2.
                return (probeIndex + (java.lang.Long.numberOfTrailingZeros(empty) shr 3)) and capacity
            }
            offset += 8
            // Steps grow by eight each round, so groups start at s, s+8, s+24, s+48 and so on,
            // each masked by capacity.
            probeIndex = (probeIndex + offset) and capacity
        }
    }

    /**
     * Returns the slot holding [key], or the inverted index of a newly reserved slot.
     */
    fun findIndex(key: K): Int {
        val hashMul = (key?.hashCode() ?: 0) * -862048943
        val hash = hashMul xor (hashMul shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7f
        val capacity = this.capacity
        var probeIndex = hash1 and capacity
        var offset = 0
        while (true) {
            val control = this.control
            val groupIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = control[groupIndex] ushr shift
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or low
            val hash2Long = hash2.toLong()
            val match = group xor (hash2Long * 72340172838076673L)
            // Each set bit marks a slot in this group whose control byte equals hash2. Keys are
            // then compared with ==, so an equal but distinct key is found, and a null key matches
            // only null.
            var matches = match.inv() and (match - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                val index = (probeIndex + (java.lang.Long.numberOfTrailingZeros(matches) shr 3)) and capacity
                if (keys[index] == key) {
                    return index
                }
                matches = matches and (matches - 1L)
            }
            // Probing stops only at a group holding an empty slot; deleted slots keep the chain
            // going, so a key placed past one is still found.
            if (((group.inv() shl 6) and group and -9187201950435737472L) != 0L) {
                var index = findEmptySlot(hash1)
                // Grows or rehashes only when no growth is left and the chosen slot is not a
                // deleted one, since reusing a deleted slot costs no growth. The slot is searched
                // again afterwards because the layout changed.
                if (this.growthLeft == 0 &&
                    ((this.control[index shr 3] shr ((index and 7) shl 3)) and 0xffL) != 254L
                ) {
                    rehashOrGrow()
                    index = findEmptySlot(hash1)
                }
                size++
                val growthLeft = this.growthLeft
                val newControl = this.control
                val targetGroupIndex = index shr 3
                val targetGroup = newControl[targetGroupIndex]
                val targetShift = (index and 7) shl 3
                // growthLeft drops only when an empty slot, not a deleted one, is used.
                this.growthLeft = growthLeft - (if (((targetGroup shr targetShift) and 0xffL) == 128L) 1 else 0)
                val newCapacity = this.capacity
                val updated = ((255L shl targetShift).inv() and targetGroup) or (hash2Long shl targetShift)
                newControl[targetGroupIndex] = updated
                // Writes the same Long to its mirror position. For capacity 15, index 3 gives
                // ((3-7) and 15)+7 = 19, shr 3 = Long 2, the copy of Long 0, while index 10 maps
                // back to its own Long 1.
                newControl[(((index - 7) and newCapacity) + (newCapacity and 7)) shr 3] = updated
                // A negative result tells put and insert that the slot is newly reserved and its
                // key and value are not yet written.
                return index.inv()
            }
            offset += 8
            probeIndex = (probeIndex + offset) and capacity
        }
    }

    fun updateGrowthLeft() {
        growthLeft = HashCapacityUtils.loadedCapacity(currentCapacity()) - size
    }

    fun allocateControl(capacity: Int) {
        this.control = if (capacity == 0) {
            HashCapacityUtils.EMPTY_GROUP
        } else {
            // One Long per eight slots plus room for the sentinel and the mirror group: capacity 7
            // gives 2 Longs, and capacity 15 gives 3.
            val control = LongArray(((capacity + 15) and 7.inv()) shr 3)
            ArrayUtils.fill(control, -9187201950435737472L)
            val index = capacity shr 3
            val mask = 255L shl ((capacity and 7) shl 3)
            control[index] = (control[index] and mask.inv()) or mask
            control
        }
        this.updateGrowthLeft()
    }

    fun initCapacity(initialCapacity: Int) {
        // Sizes of zero or less give capacity 0 with the EMPTY_GROUP and EMPTY_OBJECTS arrays; any
        // other size becomes at least 7 after normalizeCapacity.
        this.capacity = if (initialCapacity > 0) max(7, HashCapacityUtils.normalizeCapacity(initialCapacity)) else 0
        // Control is allocated before the arrays, and this also sets growthLeft from the current
        // size.
        this.allocateControl(this.capacity)
        this.keys = if (this.capacity == 0) ContainerHelpers.EMPTY_OBJECTS else arrayOfNulls<Any>(this.capacity)
        this.values = if (this.capacity == 0) ContainerHelpers.EMPTY_OBJECTS else arrayOfNulls<Any>(this.capacity)
    }

    fun put(key: K, value: V): V? {
        var index = findIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        val values = this.values
        // A newly reserved slot still holds null here, so put returns null for a new key.
        val previousValue = values[index]
        keys[index] = key
        values[index] = value
        return previousValue as V?
    }

    fun copyFrom(from: ControlByteMap<K, V>) {
        val keys = from.keys
        val values = from.values
        val control = from.control
        // The final Long mirrors group 0, so only groups 0 through control.size - 2 are scanned.
        val lastGroup = control.size - 2
        if (lastGroup >= 0) {
            var i = 0
            while (true) {
                var group = control[i]
                if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                    // Every group gives 8 except the last, where (i - lastGroup).inv() ushr 31 is
                    // 1. With lastGroup 1, i = 0 gives 8 and i = 1 gives 7, leaving out index 15,
                    // which is the sentinel for capacity 15.
                    val count = 8 - ((i - lastGroup).inv() ushr 31)
                    for (j in 0 until count) {
                        // A control byte below 128 holds a stored hash, so the slot is full and
                        // its entry is copied.
                        if ((group and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            insert(keys[index] as K, values[index] as V)
                        }
                        group = group shr 8
                    }
                    if (count != 8) return
                }
                if (i == lastGroup) return
                i++
            }
        }
    }

    fun putAll(from: Map<out K, V>) {
        // Later entries whose key equals an existing one overwrite the stored value.
        from.forEach { (key, value) -> insert(key, value) }
    }

    fun remove(key: K): V? {
        var offset = 0
        val hashMul = (key?.hashCode() ?: 0) * -862048943
        val hash = hashMul xor (hashMul shl 16)
        val hashLow = hash and 0x7f
        val capacity = this.capacity
        var probeIndex = hash ushr 7
        while (true) {
            val groupStart = probeIndex and capacity
            val control = this.control
            val groupIndex = groupStart shr 3
            val shift = (groupStart and 7) shl 3
            val low = control[groupIndex] ushr shift
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or low
            val match = (hashLow * 72340172838076673L) xor group
            var matches = match.inv() and (match - 72340172838076673L) and -9187201950435737472L
            while (true) {
                val result: Int
                if (matches != 0L) {
                    result = ((java.lang.Long.numberOfTrailingZeros(matches) shr 3) + groupStart) and capacity
                    if (keys[result] != key) {
                        matches = matches and (matches - 1L)
                        continue
                    }
                } else {
                    // A group with no empty slot may hide the key further on, so probing goes on;
                    // otherwise the key is absent and null is returned without changes.
                    if ((group and (group.inv() shl 6) and -9187201950435737472L) == 0L) {
                        offset += 8
                        // Left unmasked here; it is masked at the top of the loop.
                        probeIndex = groupStart + offset
                        break
                    }
                    result = -1
                }
                return if (result >= 0) {
                    this.removeAt(result)
                } else null
            }
        }
    }

    fun removeAt(index: Int): V? {
        size--
        val control = this.control
        val capacity = this.capacity
        val groupIndex = index shr 3
        val shift = (index and 7) shl 3
        // Marks the slot deleted rather than empty, so probe chains passing through it still reach
        // later keys. growthLeft is not changed.
        val updated = (control[groupIndex] and (255L shl shift).inv()) or (254L shl shift)
        control[groupIndex] = updated
        control[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
        // Drops references to the removed key and value.
        keys[index] = null
        val values = this.values
        val value = values[index]
        values[index] = null
        return value as V?
    }

    fun resize(newCapacity: Int) {
        val control = this.control
        val keys = this.keys
        val values = this.values
        val capacityOld = this.capacity
        // initCapacity replaces control, keys and values and recomputes growthLeft from the
        // unchanged size, so nothing needs to update it after the copy.
        this.initCapacity(newCapacity)
        val newControl = this.control
        val newKeys = this.keys
        val newValues = this.values
        val resizedCapacity = this.capacity

        for (i in 0 until capacityOld) {
            // Only full slots are copied. Placement uses findEmptySlot without comparing keys,
            // since the old keys are already distinct.
            if (((control[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L) {
                val key = keys[i]
                val hashMul = (key?.hashCode() ?: 0) * -862048943
                val hash = hashMul xor (hashMul shl 16)
                val index = findEmptySlot(hash ushr 7)
                val groupIndex = index shr 3
                val shift = (index and 7) shl 3
                val updated = ((hash and 0x7f).toLong() shl shift) or
                        (newControl[groupIndex] and (255L shl shift).inv())
                newControl[groupIndex] = updated
                newControl[(((index - 7) and resizedCapacity) + (resizedCapacity and 7)) shr 3] = updated
                newKeys[index] = key
                newValues[index] = values[i]
            }
        }
    }

    /**
     * Works like put but does not read or return the previous value.
     */
    fun insert(key: K, value: V) {
        var index = findIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }
}
