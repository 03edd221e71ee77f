/*
 * Pager scroll helpers. animateToPage records the target, may first snap near a distant page, and
 * then animates the remaining pixel distance through scrollBy. The next and previous helpers check
 * bounds before animating. Two layout functions derive the largest scroll offset and the snap
 * position from viewport size, page size, padding and snap alignment, and DefaultState is an empty
 * zero-sized layout result.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

internal suspend fun PagerScrollScope.animateToPage(targetPage: Int, targetPageOffsetToSnappedPosition: Float, animationSpec: AnimationSpecification<Float>, updateTargetPage: PagerScrollScope.(Int) -> Unit) {
    updateTargetPage(targetPage)

    // Forward means the target lies past the first visible page.
    val isForwardScroll = (targetPage > firstVisiblePageIndex())
    // Number of pages currently in view
    val targetPageDistance = lastVisiblePageIndex() - firstVisiblePageIndex() + 1
    val isScrollDistanceLargeEnough = Math.abs(targetPage - firstVisiblePageIndex()) >= 3

    // A pre-jump happens only when the target is off screen and at least three pages from the
    // first visible page.
    if (((isForwardScroll && targetPage > lastVisiblePageIndex()) ||
                    (!isForwardScroll && targetPage < firstVisiblePageIndex())) &&
            isScrollDistanceLargeEnough
    ) {
        // Lands one screenful short of the target, clamped so it never moves against the scroll
        // direction. Example: first 0, last 1 (2 visible), target 10 gives max(10 - 2, 0) = 8;
        // backward from first 10, last 11 to target 2 gives min(2 + 2, 10) = 4.
        val preJumpPosition = if (isForwardScroll) {
            (targetPage - targetPageDistance).coerceAtLeast(firstVisiblePageIndex())
        } else {
            (targetPage + targetPageDistance).coerceAtMost(firstVisiblePageIndex())
        }
        // Jump close to the target first so only the remaining distance is animated
        snapToPage(preJumpPosition, 0)
    }
    // This is measured after any snap, so it covers only the remaining distance plus the requested
    // offset.
    val targetOffset = distanceToPage(targetPage) + targetPageOffsetToSnappedPosition

    var previousValue = 0f
    AnimationRunner.animate(
            initialValue = 0f,
            targetValue = targetOffset,
            animationSpec = animationSpec,
    ) { currentValue, _ ->
        val delta = currentValue - previousValue
        val consumed = scrollBy(delta)
        // It advances by what scrollBy consumed rather than by delta, so any shortfall is added to
        // the next frame's delta.
        previousValue += consumed
    }
}

/**
 * Scroll to the next page, if there is one
 */
internal suspend fun PagerStateHolder.scrollToNextPage() {
    // Does nothing on the last page or when there are no pages.
    if (currentPage() + 1 < pageCount()) {
        animateScrollToPage(currentPage() + 1)
    }
}

/**
 * Scroll to the previous page, if there is one
 */
internal suspend fun PagerStateHolder.scrollToPreviousPage() {
    // Does nothing on the first page.
    if (currentPage() - 1 >= 0) {
        animateScrollToPage(currentPage() - 1)
    }
}

/**
 * Largest scroll offset the pager can reach, never below zero.
 */
internal fun PagerLayout.calculateTargetOffset(pageCount: Int): Long {
    // Space taken by all pages and their spacing, plus the content padding
    val scrollingSpace = pageCount.toLong() * (pageSpacing() + pageSize()) + beforeContentPadding() + afterContentPadding() - pageSpacing()
    // Viewport size along the scroll axis
    val pageAvailable =
            (if (orientation() == LayoutOrientation.Horizontal) (viewportSize() shr 32) else (viewportSize() and 0xffffffffL)).toInt()
    // The viewport size packs width in the high 32 bits and height in the low 32 bits. The
    // alignment position for the last page is clamped into the viewport.
    val coercedAlignment =
            snapAlignment()
                    .position(
                            pageAvailable,
                            pageSize(),
                            beforeContentPadding(),
                            afterContentPadding(),
                            pageCount - 1,
                            pageCount,
                    )
                    .coerceIn(0, pageAvailable)
    // Example: 3 pages of 100 with spacing 10 and no padding give 3 × 110 − 10 = 320; with a 100
    // viewport and an alignment of 0 the result is 320 − 100 = 220.
    val targetOffset = scrollingSpace - (pageAvailable - coercedAlignment)
    // When the content fits inside the viewport the difference is negative, and this clamp turns
    // it into 0.
    return targetOffset.coerceAtLeast(0L)
}

/**
 * Returns the snap alignment position of the first page, clamped between 0 and the viewport size
 * along the pager's axis.
 */
internal fun PagerLayoutResult.calculateSnapPosition(pageCount: Int): Long {
    // Viewport size along the scroll axis
    val pageAvailable =
            (if (orientation() == LayoutOrientation.Horizontal) (viewportSize() shr 32) else (viewportSize() and 0xffffffffL)).toInt()
    val coercedAlignment =
            snapAlignment()
                    .position(
                            pageAvailable,
                            pageSize(),
                            beforeContentPadding(),
                            afterContentPadding(),
                            0,
                            pageCount,
                    )

    return coercedAlignment.coerceIn(0, pageAvailable).toLong()
}

internal val DefaultDragGestureSize: Float = DpFactory.fromInt(56)

internal val UnitDensity =
        object : UnitConverter {
            override val density = 1f
            override val fontScale = 1f
        }

/**
 * A placeholder result with no pages, zero sizes, Start alignment, unit density and a measure
 * result that places nothing.
 */
internal val DefaultState: PagerLayoutResult =
        PagerLayoutResult(
                emptyList(),
                0,
                0,
                0,
                LayoutOrientation.Horizontal,
                0,
                0,
                false,
                0,
                null,
                null,
                0f,
                0,
                false,
                SnapAlignment.Start,
                object : LayoutMeasureResult {
                    override val width: Int = 0
                    override val height: Int = 0
                    override val alignmentLines: Map<LayoutAlignmentLine, Int> = emptyMap()

                    override fun placeChildren() {}
                },
                false,
                coroutineScope = CoroutineScope(EmptyCoroutineContext),
                density = UnitDensity,
                childConstraints = ConstraintsFactory.create(),
        )
