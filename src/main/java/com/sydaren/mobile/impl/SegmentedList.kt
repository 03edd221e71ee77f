/*
 * Stores consecutive runs of indices as segments, each holding a start index, a length and data.
 * Segments are only appended, each starting at the old size, so starts ascend with no gaps or
 * overlaps. get and forEachInRange locate segments through the segment list's findIndex. get first
 * tries the segment it last found, so repeated lookups inside one run skip the search.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.impl.SegmentSource.Segment

/**
 * A simple, append only segmented list.
 */
@ListImplementation
internal class SegmentedList<T> : SegmentSource<T> {

    override var size = 0
        private set

    /**
     * Last accessed segment, checked first when looking up an index.
     */
    private var lastAccessedSegment: Segment<T>? = null

    private val segments = RectList<Segment<T>>(arrayOfNulls(16), 0)

    override fun forEachInRange(fromIndex: Int, toIndex: Int, block: (Segment<T>) -> Unit) {
        val indexSeparator = dch.aa.b(15593)
        val indexPrefix = dch.aa.b(15594)
        if (fromIndex < 0 || fromIndex >= size) throwIndexError(indexPrefix + fromIndex + indexSeparator + size)
        if (toIndex < 0 || toIndex >= size) throwIndexError(indexPrefix + toIndex + indexSeparator + size)
        if (toIndex < fromIndex) illegalArgument(dch.aa.b(15595) + toIndex + dch.aa.b(15596) + fromIndex + ")")

        // Find the segment containing 'fromIndex'
        var segmentIndex = segments.findIndex(fromIndex)

        // Begins at that segment's own start, which may lie before fromIndex. Example: segments of
        // lengths 3 and 4 with range 4..5 start at 3, visit the second, then current becomes 7 and
        // the loop stops.
        var current = segments[segmentIndex].startIndex

        while(current <= toIndex) {
            val currentSegment = segments[segmentIndex]
            block(currentSegment)
            current += currentSegment.length
            segmentIndex++
        }
    }

    fun appendSegment(
        entrySize: Int,
        data: T?
    ) {
        if (entrySize < 0) illegalArgument("size should be >=0")
        // Zero-length runs are dropped, so no stored segment is empty and lookups never land on
        // one.
        if (entrySize == 0) return
        val segment = Segment(
            startIndex = size,
            length = entrySize,
            data = data
        )
        // The segment was built with the old size as its start, so growing size afterwards keeps
        // runs contiguous.
        size += entrySize
        segments.addEntry(segment)
    }

    private fun Segment<T>.contains(index: Int): Boolean {
        val segmentStartIndex = startIndex
        // Half-open range: a segment starting at 3 with length 4 covers indices 3 through 6.
        return index < startIndex + length && segmentStartIndex <= index
    }

    private fun findSegment(itemIndex: Int): Segment<T> {
        val seg = lastAccessedSegment
        // A hit on the cached segment skips findIndex; a miss searches and replaces the cache.
        if (seg != null && seg.contains(itemIndex)) {
            return seg
        }
        val segments = segments
        val idx = segments.findIndex(itemIndex)
        return segments[idx].also {
            lastAccessedSegment = it
        }
    }

    override operator fun get(index: Int): Segment<T> {
        if (index < 0 || index >= size) {
            throwIndexError("Index $index, size $size")
        }
        return findSegment(index)
    }
}
