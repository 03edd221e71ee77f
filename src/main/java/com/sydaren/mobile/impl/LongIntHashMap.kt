/*
 * Maps Long keys to Int values by open addressing, with keys and values in parallel slot arrays.
 * Each slot has one control byte, packed eight per Long in control: 0x80 for empty, 0xFE for
 * deleted, 0xFF for the end sentinel, or seven hash bits for a full slot. put goes through
 * findOrInsertSlot, which scans eight bytes at a time and claims a slot through findEmptySlot.
 * When growthLeft runs out, growOrRehash either rebuilds in place or resizes.
 */
package com.sydaren.mobile.impl

/**
 * Selects the top bit of each byte; a set bit marks an empty, deleted or sentinel byte.
 */
private val HI_BITS = 0x8080808080808080UL.toLong()

private val LO_CLEAR = 0xFEFEFEFEFEFEFEFEUL.toLong()

private val TOP_BYTE = 0xFF00000000000000UL.toLong()

/**
 * Open-addressing hash map from [Long] keys to [Int] values that probes groups of
 * eight control bytes at a time.
 */
public class LongIntHashMap(initialCapacity: Int = 6) : BaseLongIntMap() {

    // Counts the empty slots that may still become full before a grow or rehash; reusing a deleted
    // slot does not use one up.
    @JvmField
    public var growthLeft: Int = 0

    init {
        if (initialCapacity < 0) {
            Checks.fail(StringTable.StringLookup.lookup(24010))
        }
        allocate(HashCapacityUtils.capacityFor(initialCapacity))
    }

    public fun put(key: Long, value: Int) {
        var index = findOrInsertSlot(key)
        if (index < 0)
            index = index.inv()
        keys[index] = key
        values[index] = value
    }

    public fun growOrRehash() {
        // Rebuilds in place when cap is above 8 and the table is at most 25/32 full. For cap 15,
        // 11 entries give 352 <= 375 and rebuild in place, while 12 entries give 384 and resize.
        // The unsigned products cannot overflow.
        if (cap > 8 && size.toULong() * 32UL <= cap.toULong() * 25UL) {
            rehashInPlace()
        } else {
            resize(HashCapacityUtils.grownCapacity(cap))
        }
    }

    public fun rehashInPlace() {
        val control = control
        val cap = cap
        val keys = keys
        val values = values
        // Deleted slots become empty and full slots become deleted before they are placed again
        val groupCount = (cap + 7) shr 3
        for (i in 0 until groupCount) {
            val x = control[i] and HI_BITS
            // Per byte, x is 0x80 or 0x00. Its inverse plus x ushr 7 gives 0x80 or 0xFF with no
            // carry, and the mask then leaves 0x80 for special bytes and 0xFE for full ones, so
            // 0x35 becomes 0xFE.
            control[i] = LO_CLEAR and (x.inv() + (x ushr 7))
        }
        val lastIndex = ArrayUtils.lastIndex(control)
        // The loop also turned the 0xFF sentinel into 0x80, so it is put back here and the last
        // word is mirrored again from control[0].
        control[lastIndex - 1] = control[lastIndex - 1] and 0xFF_FFFFFFFFFFFFUL.toLong() or TOP_BYTE
        control[lastIndex] = control[0]
        var probeIndex = 0
        while (probeIndex != cap) {
            val groupIndex = probeIndex shr 3
            val slot = (probeIndex and 7) shl 3
            // Only slots marked as deleted (0xFE) still have to be placed
            if (control[groupIndex] shr slot and 0xFFL != 254L) {
                probeIndex++
                continue
            }
            val mixed = keys[probeIndex].hashCode() * -862048943
            val hash1 = mixed xor (mixed shl 16)
            val h = hash1 ushr 7
            val newProbeIndex = findEmptySlot(h)
            val probeOffset = h and cap
            // An entry whose new slot falls in the same probe group, counted from its home offset,
            // as its current slot stays where it is and only gets its hash byte back.
            if ((newProbeIndex - probeOffset and cap) / 8 == (probeIndex - probeOffset and cap) / 8) {
                control[groupIndex] =
                    ((hash1 and 0x7F).toLong() shl slot) or ((0xFFL shl slot).inv() and control[groupIndex])
                control[ArrayUtils.lastIndex(control)] =
                    control[0] and 0xFF_FFFFFFFFFFFFUL.toLong() or 0x80_00000000000000UL.toLong()
                probeIndex++
                continue
            }
            val newGroupIndex = newProbeIndex shr 3
            val target = control[newGroupIndex]
            val slot3 = (newProbeIndex and 7) shl 3
            // Moving into an empty slot frees the old one. A deleted target still holds an
            // unplaced entry, so the two swap, and probeIndex-- makes the next pass handle the
            // entry now at probeIndex.
            if (target shr slot3 and 0xFFL == 128L) {
                control[newGroupIndex] =
                    ((hash1 and 0x7F).toLong() shl slot3) or (target and (0xFFL shl slot3).inv())
                control[groupIndex] = (control[groupIndex] and (0xFFL shl slot).inv()) or (128L shl slot)
                keys[newProbeIndex] = keys[probeIndex]
                keys[probeIndex] = 0L
                values[newProbeIndex] = values[probeIndex]
                values[probeIndex] = 0
            } else {
                control[newGroupIndex] =
                    ((hash1 and 0x7F).toLong() shl slot3) or (target and (0xFFL shl slot3).inv())
                keys[newProbeIndex] = keys[probeIndex].also { keys[probeIndex] = keys[newProbeIndex] }
                values[newProbeIndex] = values[probeIndex].also { values[probeIndex] = values[newProbeIndex] }
                probeIndex--
            }
            control[ArrayUtils.lastIndex(control)] =
                control[0] and 0xFF_FFFFFFFFFFFFUL.toLong() or 0x80_00000000000000UL.toLong()
            probeIndex++
        }
        updateGrowthLeft()
    }

    public fun findEmptySlot(hash1: Int): Int {
        var offset = hash1 and cap
        var step = 0
        while (true) {
            val control = control
            val groupIndex = offset shr 3
            val shift = (offset and 7) shl 3
            // Reads the eight bytes from offset even when unaligned. The mask is zero when shift
            // is 0, because shl 64 would act as shl 0 and merge in the whole next word.
            val group = ((control[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (control[groupIndex] ushr shift)
            // Flags bytes with the top bit set and bit 0 clear, so empty 0x80 and deleted 0xFE
            // both qualify, while full bytes and the 0xFF sentinel do not.
            val emptyMask = group and (group.inv() shl 7) and HI_BITS
            if (emptyMask != 0L) {
                val bitIndex = emptyMask.countTrailingZeroBits()
                return ((offset + (bitIndex shr 3)) and cap)
            }
            step += 8
            // Each miss jumps 8 further than the last, so offsets run o, o+8, o+24, o+48, masked
            // by cap.
            offset = (offset + step) and cap
        }
    }

    public fun findOrInsertSlot(key: Long): Int {
        val mixed = key.hashCode() * -862048943
        val hash1 = mixed xor (mixed shl 16)
        val h = hash1 ushr 7
        val fp = (hash1 and 0x7F).toLong()
        val fpVec = fp * 0x0101010101010101L
        val cap = cap
        var offset = h and cap
        var step = 0
        while (true) {
            val control = control
            val groupIndex = offset shr 3
            val shift = (offset and 7) shl 3
            val group = ((control[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (control[groupIndex] ushr shift)
            // Flags candidate bytes equal to the fingerprint; the key comparison below confirms
            // each one.
            var matchMask = (group xor fpVec).let { it.inv() and (it - 0x0101010101010101L) and HI_BITS }
            while (matchMask != 0L) {
                val byteIndex = (matchMask.countTrailingZeroBits() shr 3) + offset and cap
                if (keys[byteIndex] == key)
                    return byteIndex
                matchMask = matchMask and (matchMask - 1)
            }
            // Testing bit 1 tells empty 0x80 apart from deleted 0xFE, so the probe stops only at a
            // truly empty byte and a deleted slot never ends a chain early.
            val emptyMask = group and (group.inv() shl 6) and HI_BITS
            if (emptyMask != 0L) {
                var index = findEmptySlot(h)
                // Growing is needed only when growthLeft is zero and the chosen slot is not a
                // deleted one, since reusing a deleted slot costs nothing.
                if (growthLeft == 0 && (this.control[index shr 3] shr ((index and 7) shl 3) and 0xFFL) != 254L) {
                    growOrRehash()
                    index = findEmptySlot(h)
                }
                size++
                val newControl = this.control
                val targetGroup = index shr 3
                val oldGroup = newControl[targetGroup]
                val byteShift = (index and 7) shl 3
                growthLeft -= if ((oldGroup shr byteShift and 0xFFL) == 128L) 1 else 0
                val mask = this.cap
                val updated = ((0xFFL shl byteShift).inv() and oldGroup) or (fp shl byteShift)
                newControl[targetGroup] = updated
                // Keeps the mirrored last word in step. For cap 15 and index 3 this gives (12 + 7)
                // shr 3 = 2, the last word; index 9 gives (2 + 7) shr 3 = 1, its own word.
                newControl[(((index - 7) and mask) + (mask and 7)) shr 3] = updated
                // Returned inverted so put can tell a new slot from an existing one; slot 5 comes
                // back as -6.
                return (-index - 1)
            }
            step += 8
            offset = (offset + step) and cap
        }
    }

    public fun updateGrowthLeft() {
        growthLeft = HashCapacityUtils.maxLoad(capacity()) - size
    }

    public fun initControl(capacity: Int) {
        control = if (capacity == 0)
            HashCapacityUtils.EMPTY_CONTROL
        else
            LongArray(((capacity + 15) and 7.inv()) shr 3).apply {
                // Every control byte starts out as empty (0x80)
                ArrayUtils.fill(this, -9187201950435737472L, 0, 0, 6, null)
            }
        // An 0xFF byte at slot index capacity stops probes from running past the last slot.
        val sentinel = 0xFFL shl ((capacity and 7) shl 3)
        control[capacity shr 3] = control[capacity shr 3] and sentinel.inv() or sentinel
        updateGrowthLeft()
    }

    public fun allocate(initialCapacity: Int) {
        val cap = if (initialCapacity > 0) Math.max(7, HashCapacityUtils.roundedCapacity(initialCapacity)) else 0
        this.cap = cap
        initControl(cap)
        keys = LongArray(cap)
        values = IntArray(cap)
    }

    public fun resize(newCapacity: Int) {
        val oldControl = control
        val oldKeys = keys
        val oldValues = values
        val oldCap = cap

        // allocate must run first so that findEmptySlot probes the new arrays. size is unchanged,
        // so the growthLeft that allocate set is already right.
        allocate(newCapacity)

        val newControl = control
        val newKeys = keys
        val newValues = values
        val tgtCap = cap

        for (index in 0 until oldCap) {
            val bf = oldControl[index shr 3] shr ((index and 7) shl 3) and 0xFFL
            if (bf < 128L) {
                val key = oldKeys[index]
                val mixed = key.hashCode() * -862048943
                val hash1 = mixed xor (mixed shl 16)
                val targetIndex = findEmptySlot(hash1 ushr 7)
                val slot = (targetIndex and 7) shl 3
                val value = (newControl[targetIndex shr 3] and (0xFFL shl slot).inv()) or
                        ((hash1 and 0x7F).toLong() shl slot)
                newControl[targetIndex shr 3] = value
                newControl[(((targetIndex - 7) and tgtCap) + (tgtCap and 7)) shr 3] = value
                newKeys[targetIndex] = key
                newValues[targetIndex] = oldValues[index]
            }
        }
    }
}
