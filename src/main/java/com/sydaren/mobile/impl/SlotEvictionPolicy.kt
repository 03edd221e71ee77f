/*
 * Caps the reusable slots kept per content type and lets a slot be reused only for another slot
 * with the same content type.
 */
package com.sydaren.mobile.impl

internal class SlotEvictionPolicy(
    private val factory: KeyFactory2,
) : SlotEvictionListener {
    private val counts: ObjectIntMap = ObjectIntMaps.newMap()

    override fun retainSlots(slotIds: SlotEvictionListener.SlotIds) {
        // Counts are rebuilt from zero on each call, so no limit carries over between calls.
        counts.clearAll()

        // Walks the set in insertion order and keeps at most seven slots per content type.
        val set = slotIds.linkedSet()
        val elements = set.elements
        val links = set.links
        var index = set.head
        while (index != Int.MAX_VALUE) {
            // Each link word holds the next index in its bits from 31 upward, masked to 31 bits,
            // and Int.MAX_VALUE ends the chain; next is read before the current key can be
            // removed.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val key = elements[index]
            val id = factory.contentTypeOf(key)
            val count = counts.getOrDefault(id, 0)
            // For eight keys of one type, the first seven raise that type's count to 7, and the
            // eighth is removed.
            if (count == 7) {
                slotIds.remove(key)
            } else {
                counts.putUnchecked(id, count + 1)
            }
            index = next
        }
    }

    override fun areCompatible(slotId: Any, reusableSlotId: Any): Boolean {
        return factory.contentTypeOf(slotId) == factory.contentTypeOf(reusableSlotId)
    }
}
