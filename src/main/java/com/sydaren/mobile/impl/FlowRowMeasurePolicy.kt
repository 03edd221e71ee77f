/*
 * Measures a lazy grid for one pass. It converts the padding object and spacing into pixel values
 * for the chosen orientation, builds the nearest-item range and adjusted constraints, and hands
 * everything to GridMeasure.measureGrid. The grid state supplies the remeasure scope, lookahead
 * flag, nearest range, pinned items and previous result. It then receives the new layout result,
 * so the state is read before and written after each pass.
 */
package com.sydaren.mobile.impl

internal class FlowRowMeasurePolicy(
    val state: GridScrollState,
    val orientation: LayoutOrientation,
    val itemsProvider: GridSlotsProvider,
    val contentProvider: () -> Any?,
    val arrangement: ContentPadding,
    val crossAxisFill: Boolean,
    val spacing: Float,
    val density: AsyncScope,
    val slotSize: LayerProvider
) : LazyMeasurePolicy {

    override fun measure(measureScope: LazyMeasureScope, l: Long): MeasureOutcome {
        // The state's remeasure scope is attached first, before any state value is read in this
        // pass.
        ScopeInvalidation.attach(state.remeasureScope())
        // Lookahead counts as on when the state already has one or the scope is in lookahead. The
        // scope-only flag is read again separately for measureGrid.
        val isLookingAhead = state.hasLookahead() || measureScope.isLookingAhead()
        ScrollConstraints.check(l, orientation)
        val lazyListItemProvider = itemsProvider.resolve(measureScope, l)
        val isVertical = orientation == LayoutOrientation.Vertical
        // The provider is cast without a check, so any other type throws ClassCastException.
        val lazyListContentProvider = contentProvider() as GridItemProvider
        val mainAxisStart =
            measureScope.toPx(OrientationMeasureKt.mainAxisStart(arrangement, orientation, crossAxisFill, measureScope.layoutDirection))
        val mainAxisEnd =
            measureScope.toPx(OrientationMeasureKt.mainAxisEnd(arrangement, orientation, crossAxisFill, measureScope.layoutDirection))
        val mainAxisFill = measureScope.toPx(
            OrientationMeasureKt.crossAxisStart(arrangement, orientation, measureScope.layoutDirection)
        )
        // Main-axis room left after both paddings. When vertical, a max height of 1000 px with
        // paddings of 16 and 24 leaves 960.
        val crossAxisStart =
            (if (isVertical) ConstraintsOps.maxHeight(l) else ConstraintsOps.maxWidth(l)) -
                    mainAxisStart - mainAxisEnd
        // Packs both paddings into one offset value, main axis in the upper 32 bits when vertical
        val contentOffset =
            if (isVertical) IntOffsets.of((mainAxisStart.toLong() and 0xffffffffL) or (mainAxisFill.toLong() shl 32))
            else IntOffsets.of((mainAxisStart.toLong() shl 32) or (mainAxisFill.toLong() and 0xffffffffL))
        // Start plus end padding in px, later used as the floor for the minimum width.
        val beforeContentPaddingInCrossAxis =
            measureScope.toPx(DpUnits.of(ModifierPadding.startPadding(arrangement, measureScope.layoutDirection) + ModifierPadding.endPadding(arrangement, measureScope.layoutDirection)))
        // Top plus bottom padding in px, later used as the floor for the minimum height.
        val sizeIncludingBeforeContentPaddingInCrossAxis =
            measureScope.toPx(DpUnits.of(arrangement.top() + arrangement.bottom()))
        val noConstraintsChecked =
            NearestItems.compute(
                lazyListContentProvider,
                state.nearestRange(),
                state.pinnedItems()
            )
        // Only the minimums change. They are raised to the padding totals, passed through the
        // constrain helpers against l.
        val constraints3 =
            ConstraintsOps.copy(
                l,
                minWidth = ConstraintsMath.constrainWidth(l, beforeContentPaddingInCrossAxis),
                minHeight = ConstraintsMath.constrainHeight(l, sizeIncludingBeforeContentPaddingInCrossAxis)
            )
        val mainAxisSpacing = measureScope.toPx(spacing)
        val lookingAheadNow = measureScope.isLookingAhead()
        val lastResult = state.lastMeasureResult()
        // The result is handed to the state with the scope's current lookahead flag before it is
        // returned.
        return GridMeasure.measureGrid(
            measureScope,
            state,
            noConstraintsChecked,
            lazyListContentProvider,
            lazyListItemProvider,
            constraints3,
            isVertical,
            crossAxisFill,
            contentOffset,
            crossAxisStart,
            mainAxisSpacing,
            mainAxisStart,
            mainAxisEnd,
            density,
            isLookingAhead,
            lookingAheadNow,
            lastResult,
            slotSize
        ).also { layoutResult ->
            state.applyLayoutResult(
                layoutResult,
                measureScope.isLookingAhead()
            )
        }
    }
}
