/*
 * Lazily yields the filled slot values of the groups in a slot table, walking them through the
 * jump table with an explicit stack of entries saved for later. Each iterator captures whatever
 * table is in source when iterator() is called, so source must be set first. Nothing is read until
 * the first hasNext or next.
 */
package com.sydaren.mobile.impl

internal class ParsedEntryIterable : Iterable<Any?> {
    lateinit var source: SlotTable

    override fun iterator(): Iterator<Any?> {
        val table = source
        return kotlin.sequences.iterator {
            // The check runs on the first hasNext or next, not when iterator() returns, so a
            // tracing table fails before yielding anything.
            if (table.isTracing()) {
                runtimeError(dch.aa.b(49421))
            }
            val groups = table.groups
            var group = table.rootGroup()
            // A negative root ends the iteration with no values.
            if (group < 0) {
                return@iterator
            }
            val jumpStack = IntStack()
            val jumps = groups.jumpTable()
            val includeStart = true
            val start = group

            while (true) {
                val groupInfo = table.groupData[group + 5]
                // -1: no slot data for this group
                if (groupInfo != -1) {
                    val currentGroups = table.groups
                    // For example, groupInfo 0x53 gives slotCount 4 and slotOffset 5.
                    var slotCount = (groupInfo and 0xf) + 1
                    val slotOffset = groupInfo shr 4
                    // the low four bits hold the slot count minus one; the largest value means it is stored separately
                    if (slotCount > 15) {
                        // In this case slotOffset also serves as the index into slotCounts.
                        slotCount = currentGroups.slotCounts.get(slotOffset)
                    }

                    for (i in 0 until slotCount) {
                        val value = table.slots[slotOffset + i]
                        // stop at the first empty slot
                        if (value == Composer.EMPTY) break
                        yield(value)
                    }
                }
                if (group != start || includeStart) {
                    val jump = jumps[group + 1]
                    // A non-negative entry at offset 1 is kept on the stack until the offset-3
                    // chain runs out.
                    if (jump >= 0) jumpStack.push(jump)
                }
                group = jumps[group + 3]
                // The walk resumes from the most recently saved entry, or ends once the stack is
                // empty.
                if (group < 0) {
                    if (jumpStack.size == 0) {
                        return@iterator
                    }
                    group = jumpStack.pop()
                }
            }
        }
    }
}
