/*
 * Builds layout modifiers that let content reach 10 dp past its reported bounds. Each one measures
 * its child and reports a size that is two edges smaller along one axis. It then places the child
 * shifted back by one edge and passes the result, with the edge size, through semantics and
 * Paddings.symmetricPadding. The start variant works on width and x, and the end variant on height
 * and y.
 */
package com.sydaren.mobile.impl

private val startEdgeSize = DpValues.of(10f)
private val endEdgeSize = DpValues.of(10f)

private fun measureStartEdge(
    scope: FlexScope,
    measurable: Measurable,
    constraints: Constraints,
): MeasureResult {
    val edgeWidth = scope.roundToPx(startEdgeSize)
    val packedConstraints = constraints.packedValue()
    // With roundToPx giving 20, doubledEdge is 40. A child measured 340 wide is then reported as
    // 300 wide and placed at x = -20, so it overhangs 20 px on each side.
    val doubledEdge = edgeWidth * 2
    val itemPlaceable = measurable.measure(ConstraintsOps.offset(packedConstraints, doubledEdge, 0))
    val itemHeight = itemPlaceable.height()
    return FlexScope.layout(
        scope,
        itemPlaceable.width() - doubledEdge,
        itemHeight,
        null,
        { placeStartEdge(itemPlaceable, edgeWidth, it) },
        4,
        null,
    )
}

private fun placeStartEdge(
    itemPlaceable: Placeable,
    edgeWidth: Int,
    it: Placeable.PlacementScope,
) {
    // The negative x offset centres the wider child over the narrower reported width.
    Placeable.PlacementScope.placeRelative(it, itemPlaceable, -edgeWidth, 0, 0.0f, 4, null)
}

// The merged semantics node gets no properties of its own.
private fun ignoreStartEdge(receiver: SemanticsScope) {
}

private val startEdgeEffect: Modifier =
    Paddings.symmetricPadding(
        SemanticsModifiers.semantics(
            LayoutModifiers.layout(Modifier) { scope, measurable, constraints ->
                measureStartEdge(
                    scope,
                    measurable,
                    constraints,
                )
            },
            true,
        ) { ignoreStartEdge(it) },
        startEdgeSize,
        0.0f,
        2,
        null,
    )

private fun measureEndEdge(
    scope: FlexScope,
    measurable: Measurable,
    constraints: Constraints,
): MeasureResult {
    val edgeWidth = scope.roundToPx(endEdgeSize)
    val packedConstraints = constraints.packedValue()
    val doubledEdge = edgeWidth * 2
    val placeable = measurable.measure(ConstraintsOps.offset(packedConstraints, 0, doubledEdge))
    // The same arithmetic runs on the vertical axis: a 20 px edge turns a 540 px tall child into a
    // 500 px tall result placed at y = -20.
    val placeableHeight = placeable.height() - doubledEdge
    return FlexScope.layout(
        scope,
        placeable.width(),
        placeableHeight,
        null,
        { placeEndEdge(placeable, edgeWidth, it) },
        4,
        null,
    )
}

private fun placeEndEdge(
    placeable: Placeable,
    edgeWidth: Int,
    it: Placeable.PlacementScope,
) {
    Placeable.PlacementScope.placeRelative(it, placeable, 0, -edgeWidth, 0.0f, 4, null)
}

// The merged semantics node gets no properties of its own.
private fun ignoreEndEdge(receiver: SemanticsScope) {
}

private val endEdgeEffect: Modifier =
    Paddings.symmetricPadding(
        SemanticsModifiers.semantics(
            LayoutModifiers.layout(Modifier) { scope, measurable, constraints ->
                measureEndEdge(
                    scope,
                    measurable,
                    constraints,
                )
            },
            true,
        ) { ignoreEndEdge(it) },
        0.0f,
        endEdgeSize,
        1,
        null,
    )

internal fun getEndEdgeEffect(): Modifier = endEdgeEffect
