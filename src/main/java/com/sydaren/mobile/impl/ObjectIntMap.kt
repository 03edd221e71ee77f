/*
 * Maps keys to Int values in one open-addressed table. keys and valueSlots are parallel arrays,
 * and control packs one state byte per slot, eight to a Long, so each probe step tests eight slots
 * with bit arithmetic. findIndex both looks up a key and claims a slot for a missing one, and the
 * put methods then write the key and value there. Claims draw down growthLeft; when it reaches
 * zero, growOrRehash either reclaims erased slots in place or moves everything into a larger
 * table. Every write to a slot's byte is also copied into a cloned word at the end of control, so
 * group reads that run past the last slot still see real bytes.
 */
package com.sydaren.mobile.impl

internal class ObjectIntMap<K>(
    initialCapacity: Int = 6
) : AbstractHashMap<K>() {
    /**
     * Counts the slots that may still be claimed from never-used state before growOrRehash must
     * run. updateGrowthLeft recomputes it, findIndex lowers it, and eraseSlot never raises it.
     */
    var growthLeft: Int = 0

    init {
        if (!(initialCapacity >= 0)) {
            fail(StringTable.StringLookup.decode(24608))
        }
        allocate(HashCapacityUtils.bucketCapacity(initialCapacity))
    }

    /**
     * With 15 slots, a count of 11 gives 352 <= 375, so the table is rehashed to clear erased
     * slots; a count of 12 gives 384 > 375, so it grows via resizeTo. Tables of 8 or fewer slots
     * always grow.
     */
    fun growOrRehash() {
        // Rehash in place while at most 25/32 of the slots are used, grow otherwise
        if (this.slots > 8 && this.count.toULong() * 32UL <= this.slots.toULong() * 25UL) {
            rehashInPlace()
            return
        }
        resizeTo(HashCapacityUtils.growCapacity(this.slots))
    }

    fun clearAll() {
        this.count = 0
        // The shared emptyGroup of a zero-slot table is left untouched. Otherwise every control
        // word is reset to allocateControl's fill pattern and the 255 end marker is written back
        // at byte index slots. valueSlots is not cleared, because the control reset alone makes
        // each slot unused.
        if (this.control !== HashCapacityUtils.emptyGroup) {
            this.control.fill(-9187201950435737472L)
            this.control[this.slots shr 3] = (this.control[this.slots shr 3] and ((255L shl ((this.slots and 7) shl 3)).inv())) or (255L shl ((this.slots and 7) shl 3))
        }
        this.keys.fill(null, 0, this.slots)
        updateGrowthLeft()
    }

    /**
     * Reorders entries without allocating and reclaims slots erased by eraseSlot. A first pass
     * turns every live byte into 254 and every other byte into 128. Each 254 slot is then rehashed
     * and either kept, moved into a free slot, or swapped with another entry that is still
     * pending.
     */
    fun rehashInPlace() {
        var control = this.control
        var cap = this.slots
        var keys = this.keys
        var values = this.valueSlots
        var groups = (cap + 7) shr 3
        for (i in 0 until groups) {
            val ctrl = control[i]
            // Per byte, a set top bit gives 0x7F + 0x01 = 0x80 and a clear one gives 0xFF + 0
            // masked to 0xFE, with no carry between bytes.
            val special = ctrl and 0x8080808080808080UL.toLong()
            control[i] =
                (special.inv() + (special ushr 7)) and 0xfefefefefefefefeUL.toLong()
        }
        // Restores the 255 end marker that the pass above overwrote, then recopies word 0 into the
        // trailing cloned word.
        val terminalSlot = control.lastIndex
        control[terminalSlot - 1] =
            (control[terminalSlot - 1] and 0xffffffffffffff) or 0xff00000000000000UL.toLong()
        control[terminalSlot] = control[0]
        var i2 = 0
        while (i2 != cap) {
            // Only bytes marked 254 by the first pass still hold an entry waiting to be placed.
            if (((control[i2 shr 3] shr ((i2 and 7) shl 3)) and 0xff) == 128.toULong().toLong() || ((control[i2 shr 3] shr ((i2 and 7) shl 3)) and 0xff) != 254.toULong().toLong()) {
                i2++
            } else {
                val h = (keys[i2]?.hashCode() ?: 0) * -862048943
                val firstHash = h xor (h shl 16)
                val probe = firstHash ushr 7
                val target = findEmptySlot(probe)
                // An entry stays where it is when its new slot and its current slot lie in the
                // same 8-slot group counted from its probe start. For example, with 15 slots,
                // probe start 5, target 9 and i2 12, both sides give 0.
                if ((((target - (probe and cap)) and cap) / 8) == (((i2 - (probe and cap)) and cap) / 8)) {
                    control[i2 shr 3] =
                        (((firstHash and 127).toLong() shl ((i2 and 7) shl 3)) or (control[i2 shr 3] and (255L shl ((i2 and 7) shl 3)).inv()))
                    // Word 0 may have changed, so its low seven bytes are recopied into the last
                    // word.
                    control[control.lastIndex] =
                        (control[0] and 0xffffffffffffff) or 0x8000000000000000UL.toLong()
                    i2++
                } else {
                    // The target was never used, so the entry moves there and i2 becomes free.
                    if (((control[target shr 3] shr ((7 and target) shl 3)) and 0xff) == 128.toULong().toLong()) {
                        control[target shr 3] =
                            (((firstHash and 127).toLong() shl ((7 and target) shl 3)) or (control[target shr 3] and (255L shl ((7 and target) shl 3)).inv()))
                        control[i2 shr 3] =
                            (control[i2 shr 3] and (255L shl ((i2 and 7) shl 3)).inv()) or (128L shl ((i2 and 7) shl 3))
                        keys[target] = keys[i2]
                        keys[i2] = null
                        values[target] = values[i2]
                        values[i2] = 0
                    } else {
                        // The target holds another pending entry, so the two are swapped and i2
                        // steps back; the entry now at i2 is placed on the next turn.
                        control[target shr 3] =
                            (((firstHash and 127).toLong() shl ((7 and target) shl 3)) or (control[target shr 3] and (255L shl ((7 and target) shl 3)).inv()))
                        val swappedKey = keys[target]
                        keys[target] = keys[i2]
                        keys[i2] = swappedKey
                        val swappedValue = values[target]
                        values[target] = values[i2]
                        values[i2] = swappedValue
                        i2--
                    }
                    control[control.lastIndex] =
                        (control[0] and 0xffffffffffffff) or 0x8000000000000000UL.toLong()
                    i2++
                }
            }
        }
        updateGrowthLeft()
    }

    /**
     * Returns the first never-used (128) or erased (254) slot along the probe sequence from hash1
     * and slots. The probe steps grow by 8 each time, so from 0 the groups start at 0, 8, 24, 48
     * before wrapping. The loop ends only when such a byte is found.
     */
    fun findEmptySlot(hash1: Int): Int {
        val cap = this.slots
        var iter = 0
        var pos = hash1 and cap
        while (true) {
            val base = (pos shr 3)
            val shift = ((pos and 7) shl 3)
            // Reads eight control bytes starting at pos across two words. When shift is 0, (-shift
            // shr 63) is 0 and drops the next-word part, since a JVM shift by 64 leaves the value
            // unchanged.
            val group = ((this.control[base + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (this.control[base] ushr shift)
            // Bytes of the group that are empty or deleted
            val emptyOrDeleted = group and (group.inv() shl 7) and 0x8080808080808080UL.toLong()
            // The test keeps bytes with bit 7 set and bit 0 clear, which matches 128 and 254 but
            // not the 255 end marker; the lowest such byte wins.
            if (emptyOrDeleted != 0L) {
                return (pos + (emptyOrDeleted.countTrailingZeroBits() shr 3)) and cap
            }
            iter += 8
            pos = (pos + iter) and cap
        }
    }

    /**
     * Returns the slot that holds key, or the inverse of a newly claimed slot when key is absent,
     * so a claim of slot 5 returns -6. The scrambled hash gives probe, which chooses the start,
     * and a 7-bit value that is stored in the control byte as a quick filter. A claim already adds
     * the key to count, so the caller must fill keys and valueSlots at that slot.
     */
    fun findIndex(key: K): Int {
        var iter: Int
        val h = (key?.hashCode() ?: 0) * -862048943
        val firstHash = h xor (h shl 16)
        val probe = firstHash ushr 7
        val secondHash = firstHash and 127
        val cap = this.slots
        var pos = probe and cap
        iter = 0
        while (true) {
            val control = this.control
            val base = (pos shr 3)
            val communicator = ((pos and 7) shl 3)
            val group = ((control[base + 1] shl (64 - communicator)) and (-communicator.toLong() shr 63)) or (control[base] ushr communicator)
            val hash2 = secondHash.toLong()
            // XOR zeroes each byte equal to the 7-bit hash, and the subtract-and-mask test sets
            // bit 7 on those bytes. It can also flag a few other bytes, which the key comparison
            // then rejects.
            val y = group xor (hash2 * 0x0101010101010101L)
            var j4 = y.inv() and (y - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            while (j4 != 0L) {
                val candidate = (pos + (j4.countTrailingZeroBits() shr 3)) and cap
                if (keys[candidate] == key) {
                    return candidate
                }
                j4 = j4 and (j4 - 1L)
            }
            // The group holds an empty slot: the key is absent, so claim a slot for it
            if (((group.inv() shl 6) and group and 0x8080808080808080UL.toLong()) != 0L) {
                // The absence test above matches only 128 bytes (bit 7 set, bit 1 clear), so
                // erased slots never end a search. When growthLeft is 0 and the found slot is not
                // an erased one, the table grows or rehashes first and the search is repeated.
                var slot = findEmptySlot(probe)
                if (growthLeft == 0 && ((this.control[slot shr 3] shr ((slot and 7) shl 3)) and 255L) != 254L) {
                    growOrRehash()
                    slot = findEmptySlot(probe)
                }
                count++
                val retention = growthLeft
                val updatedControl = this.control
                val slotBase = slot shr 3
                val current = updatedControl[slotBase]
                val slotShift = (slot and 7) shl 3
                // Reusing an erased 254 slot costs no growth; only a never-used 128 slot lowers
                // growthLeft.
                growthLeft = retention - if (((current shr slotShift) and 255L) == 128L) 1 else 0
                val newCap = this.slots
                val v5 = ((255L shl slotShift).inv() and current) or (hash2 shl slotShift)
                updatedControl[slotBase] = v5
                // Mirrors the word into the cloned tail. With 7 slots and slot 3, ((3 - 7) and 7)
                // + 7 = 11 and 11 shr 3 = 1, so word 1 receives word 0's new value.
                updatedControl[(((slot - 7) and newCap) + (newCap and 7)) shr 3] = v5
                return slot.inv()
            }
            iter += 8
            pos = (pos + iter) and cap
        }
    }

    fun updateGrowthLeft() {
        this.growthLeft = HashCapacityUtils.growthLimit(capacity()) - this.count
    }

    /**
     * Sizes control at (capacity + 15) rounded down to a multiple of 8, in bytes, so 7 slots take
     * 2 words, the second being the clone of the first group. The byte at index capacity becomes
     * the 255 end marker.
     */
    fun allocateControl(capacity: Int) {
        if (capacity == 0) {
            this.control = HashCapacityUtils.emptyGroup
        } else {
            this.control = LongArray((((capacity + 15) and 7.inv()) shr 3))
            this.control.fill(-9187201950435737472L)
        }
        this.control[capacity shr 3] = (this.control[capacity shr 3] and ((255L shl ((capacity and 7) shl 3)).inv())) or (255L shl ((capacity and 7) shl 3))
        updateGrowthLeft()
    }

    /**
     * Slot counts are 0 or at least 7. Positions wrap with "and slots", which requires slots to be
     * one less than a power of two.
     */
    fun allocate(initialCapacity: Int) {
        this.slots = if (initialCapacity <= 0) {
            0
        } else {
            Math.max(7, HashCapacityUtils.powerOfTwoCapacity(initialCapacity))
        }
        allocateControl(this.slots)
        this.keys = arrayOfNulls(this.slots)
        this.valueSlots = IntArray(this.slots)
    }

    /**
     * Returns the value that was stored under key, or previous when key was newly added.
     */
    fun putReturningPrevious(key: K, value: Int, previous: Int): Int {
        var result = previous
        var index = findIndex(key)
        if (index < 0) {
            index = index.inv()
        } else {
            result = this.valueSlots[index]
        }
        this.keys[index] = key
        this.valueSlots[index] = value
        return result
    }

    fun removeKey(key: K) {
        var index = indexOf(key)
        if (index >= 0) {
            eraseSlot(index)
        }
    }

    /**
     * Marks the slot erased (254) in its word and in the cloned tail and drops the key. The value
     * stays and growthLeft is not raised, so erased slots wait for rehashInPlace or resizeTo to be
     * reclaimed.
     */
    fun eraseSlot(index: Int) {
        this.count--
        val shift = (index and 7) shl 3
        val updated = (this.control[index shr 3] and (255L shl shift).inv()) or (254L shl shift)
        this.control[index shr 3] = updated
        this.control[(((index - 7) and this.slots) + (this.slots and 7)) shr 3] = updated
        this.keys[index] = null
    }

    /**
     * Reinserts each live entry (control byte below 128) from the old arrays into freshly
     * allocated ones. Control bytes are written directly without key comparisons, because the old
     * keys are already distinct. count carries over, and allocate has already derived growthLeft
     * from it.
     */
    fun resizeTo(newCapacity: Int) {
        var keys = this.keys
        var states = this.control
        var values = this.valueSlots
        var prevSlots = this.slots
        allocate(newCapacity)
        var prevContents = states
        var prevKeys = keys
        var prevValues = values
        var prevSlots2 = prevSlots
        states = this.control
        keys = this.keys
        values = this.valueSlots
        prevSlots = this.slots
        for (i in 0 until prevSlots2) {
            if (((prevContents[i shr 3] shr ((i and 7) shl 3)) and 255) < 128.toULong().toLong()) {
                val prevKey = prevKeys[i]
                val h = (prevKey?.hashCode() ?: 0) * -862048943
                val firstHash = h xor (h shl 16)
                val secondHash = firstHash and 127
                val probe = firstHash ushr 7
                val target = findEmptySlot(probe)
                val updated =
                    (((secondHash.toLong() shl ((7 and target) shl 3))) or (states[target shr 3] and ((255L shl ((7 and target) shl 3)).inv())))
                states[target shr 3] = updated
                states[(((target - 7) and prevSlots) + (prevSlots and 7)) shr 3] = updated
                keys[target] = prevKey
                values[target] = prevValues[i]
            }
        }
    }

    fun putUnchecked(key: K, value: Int) {
        var index = findIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        this.keys[index] = key
        this.valueSlots[index] = value
    }
}
