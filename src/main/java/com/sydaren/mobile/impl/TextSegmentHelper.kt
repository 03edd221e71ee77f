/*
 * Finds the text offset range in a platform layout that falls inside a rectangle. Word or
 * grapheme-cluster segmentation is chosen by granularity, and the caller decides for each segment
 * whether it counts as included.
 */
package com.sydaren.mobile.impl

import android.graphics.RectF
import android.text.GraphemeClusterSegmentFinder
import android.text.SegmentFinder

object TextSegmentHelper {
    private fun testInclusion(
        inclusionStrategy: (RectF, RectF) -> Boolean,
        segmentBounds: RectF,
        rangeBounds: RectF
    ): Boolean {
        return inclusionStrategy.invoke(segmentBounds, rangeBounds)
    }

    fun getRangesForRect(
        layout: PlatformTextLayout,
        rectF: RectF,
        granularity: Int,
        inclusionStrategy: (RectF, RectF) -> Boolean
    ): IntArray? {
        // Granularity 1 segments by words, anything else by grapheme clusters.
        val finder: SegmentFinder = if (granularity == 1) {
            SegmentFinderFactory.toSegmentFinder(WordSegmenter(layout.text, layout.wordIterator))
        } else {
            GraphemeClusterSegmentFinder(
                layout.text,
                layout.textPaint
            )
        }
        // Android's getRangeForRect calls the lambda with each segment's bounds and the query
        // rectangle. It returns null when no segment passes.
        return layout.layout.getRangeForRect(rectF, finder) { segmentBounds, rangeBounds ->
            testInclusion(inclusionStrategy, segmentBounds, rangeBounds)
        }
    }
}
