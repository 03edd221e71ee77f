/*
 * Low-level helpers for a slot table kept in a flat IntArray of five-int groups plus a sorted list
 * of group anchors. Binary search finds anchors by location; the inline setters pack flag bits and
 * a size into each group's flag int, and the end helpers add a count of set flag bits to the data
 * anchor.
 */
package com.sydaren.mobile.impl

import java.util.ArrayList
import java.util.ConcurrentModificationException

// Each group takes five ints: slot 0 the key, slot 1 the flag bits,
// slot 2 the parent anchor, slot 3 a counter and slot 4 the data anchor.

internal val EmptyLongs: LongArray = LongArray(0)

/**
 * Returns the anchor whose location matches exactly, or null on a miss.
 */
internal fun findGroupInfoAt(
    groupInfos: ArrayList<GroupAnchor>,
    index: Int,
    effectiveSize: Int
): GroupAnchor? {
    val found = searchGroupInfo(groupInfos, index, effectiveSize)
    return if (found >= 0) groupInfos[found] else null
}

/**
 * Turns a miss into its insertion point: anchors at 2, 5 and 9 with index 6 give -3 from the
 * search, then 2 here.
 */
private fun findGroupIndex(
    groupInfos: ArrayList<GroupAnchor>,
    index: Int,
    effectiveSize: Int
): Int {
    val found = searchGroupInfo(groupInfos, index, effectiveSize)
    return if (found >= 0) found else -(found + 1)
}

// Binary search over the anchors; negative locations count back from effectiveSize.
internal fun searchGroupInfo(
    groupInfos: ArrayList<GroupAnchor>,
    location: Int,
    effectiveSize: Int
): Int {
    // Requires anchors sorted by effective location; with effectiveSize 20 a stored -3 compares as
    // 17.
    var low = 0
    var high = groupInfos.size - 1
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = groupInfos[mid].location()
        val effectiveMidVal = if (midVal < 0) midVal + effectiveSize else midVal

        when {
            effectiveMidVal < location -> low = mid + 1
            effectiveMidVal > location -> high = mid - 1
            else -> return mid // key found
        }
    }
    // -(low + 1) keeps even insertion point 0 negative.
    return -(low + 1) // key not found
}

internal fun GroupSource.asGroupTable(): GroupTable =
    this as? GroupTable ?: ComposerSupport.runtimeError(StringPool.shared.key(32047))

internal inline fun setGroupInfo(
    groups: IntArray,
    address: Int,
    key: Int,
    isNode: Boolean,
    hasDataKey: Boolean,
    hasData: Boolean,
    parentAnchor: Int,
    dataAnchor: Int
) {
    // Rewrites all five ints: the flag int gets only bits 30, 29 and 28, so size and marks start
    // at 0; node and data alone give 0x50000000.
    val arrayIndex = address * 5
    groups[arrayIndex] = key
    groups[arrayIndex + 1] = (if (isNode) 1 shl 30 else 0) or
            (if (hasDataKey) 1 shl 29 else 0) or
            (
                    if (hasData) 1 shl 28 else 0
                    )
    groups[arrayIndex + 2] = parentAnchor
    groups[arrayIndex + 3] = 0
    groups[arrayIndex + 4] = dataAnchor
}

internal inline fun setMarkFlag(
    groups: IntArray,
    address: Int,
    value: Boolean
) {
    val arrayIndex = address * 5 + 1
    // and and or apply left to right: bit 27 is cleared, then set again when value is true.
    groups[arrayIndex] = groups[arrayIndex] and (1 shl 27).inv() or
            (if (value) 1 shl 27 else 0)
}

internal inline fun setHasMark(
    groups: IntArray,
    address: Int,
    value: Boolean
) {
    val arrayIndex = address * 5 + 1
    groups[arrayIndex] = groups[arrayIndex] and (1 shl 26).inv() or
            (if (value) 1 shl 26 else 0)
}

internal inline fun setGroupSize(
    groups: IntArray,
    address: Int,
    value: Int
) {
    val arrayIndex = address * 5 + 1
    // 0xFC000000 keeps bits 26 to 31; value must fit below bit 26 or it spills into the flags.
    groups[arrayIndex] = groups[arrayIndex] and 0xFC000000.toInt() or value
}

internal inline fun setGroupAux(
    groups: IntArray,
    address: Int,
    value: Int
) {
    groups[address * 5 + 3] = value
}

internal inline fun groupAux(
    groups: IntArray,
    address: Int
): Int = groups[address * 5 + 3]

internal inline fun SlotCursor.nextGroup(): Int = currentGroup() + groupSize(currentGroup())

internal inline fun computeNodeEnd(
    groups: IntArray,
    address: Int
) = groups[address * 5 + 4] +
        (groups[address * 5 + 1] shr 30).countOneBits()

/**
 * Shifting by 28 counts the node, data key and data bits, so a node with data ends two past the
 * anchor.
 */
internal inline fun computeDataEnd(
    groups: IntArray,
    address: Int
) = groups[address * 5 + 4] +
        (groups[address * 5 + 1] shr 28).countOneBits()

internal inline fun keyIndexEnd(
    groups: IntArray,
    address: Int
): Int {
    val arrayIndex = address * 5
    // An address past the array yields groups.size.
    if (arrayIndex >= groups.size) return groups.size
    return groups[arrayIndex + 4] +
            (groups[arrayIndex + 1] shr 29).countOneBits()
}

internal fun throwConcurrentModification() {
    throw ConcurrentModificationException()
}
