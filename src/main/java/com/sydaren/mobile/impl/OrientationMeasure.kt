/*
 * Maps padding edges onto layout axes. For a given orientation, reversal flag and layout
 * direction, it picks the edge before the first item on the main axis, the edge after the last,
 * and the cross-axis edges. The main-axis functions delegate to startPosition and endPosition,
 * which mirror each other, so start and end never return the same edge.
 */
package com.sydaren.mobile.impl

fun mainAxisStart(paddingValues: PaddingValues, orientation: Orientation, reverseLayout: Boolean, layoutDirection: LayoutDirection): Float = startPosition(paddingValues, orientation, reverseLayout, layoutDirection)
fun mainAxisEnd(paddingValues: PaddingValues, orientation: Orientation, reverseLayout: Boolean, layoutDirection: LayoutDirection): Float = endPosition(paddingValues, orientation, reverseLayout, layoutDirection)
/**
 * For Vertical the cross axis runs across the width, so the start padding is resolved through
 * layoutDirection.
 */
fun crossAxisStart(paddingValues: PaddingValues, orientation: Orientation, layoutDirection: LayoutDirection): Float = if (orientation == Orientation.Vertical) paddingValues.startPadding(layoutDirection) else crossAxisEnd(paddingValues, orientation, layoutDirection)


/**
 * Vertical gives bottom padding when reversed and top otherwise. Horizontal gives end when
 * reversed and start otherwise, both resolved through layoutDirection.
 */
fun startPosition(paddingValues: PaddingValues, orientation: Orientation, reverseLayout: Boolean, layoutDirection: LayoutDirection): Float = when (orientation) {
    Orientation.Vertical -> if (reverseLayout) paddingValues.calculateBottomPadding() else paddingValues.calculateTopPadding()
    Orientation.Horizontal -> if (reverseLayout) paddingValues.endPadding(layoutDirection) else paddingValues.startPadding(layoutDirection)
}

/**
 * Swaps each pair chosen by startPosition. Example: Vertical with reverseLayout false gives bottom
 * padding, while startPosition gives top. Horizontal with reverseLayout true gives startPadding.
 */
fun endPosition(paddingValues: PaddingValues, orientation: Orientation, reverseLayout: Boolean, layoutDirection: LayoutDirection): Float = when (orientation) {
    Orientation.Vertical -> if (reverseLayout) paddingValues.calculateTopPadding() else paddingValues.calculateBottomPadding()
    Orientation.Horizontal -> if (reverseLayout) paddingValues.startPadding(layoutDirection) else paddingValues.endPadding(layoutDirection)
}

fun crossAxisEnd(paddingValues: PaddingValues, orientation: Orientation, layoutDirection: LayoutDirection): Float = when (orientation) {
    // Uses the end padding for a vertical list's cross axis, resolved through layoutDirection like
    // its start counterpart.
    Orientation.Vertical -> paddingValues.endPadding(layoutDirection)
    Orientation.Horizontal -> paddingValues.calculateTopPadding()
}
