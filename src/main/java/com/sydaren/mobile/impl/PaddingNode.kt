/*
 * Layout modifier node that surrounds its child with insets read from a PaddingHost ancestor.
 * onAttach finds that host, registers with it and stores it in delegateNode. measure then reads
 * the insets, shrinks the child's constraints by their totals, grows the layout back and places
 * the child offset by the left and top insets. onAttach must run before measure or
 * getLayoutModifier, or the !! throws.
 */
package com.sydaren.mobile.impl

@ApiMarker
public class PaddingNode :
    ModifierChain.Node(),
    LookaheadModifierNode {
    @JvmField
    var delegateNode: PaddingHost? = null

    override fun autoInvalidate(): Boolean = false

    private fun placeWithOffset(
        placeable: PlacedItem,
        x: Float,
        y: Float,
        scope: PlacedItem.Scope,
    ) {
        scope.placeAt(placeable, Math.round(x), Math.round(y))
    }

    public fun getLayoutModifier(): EdgeInsets {
        val layerProvider: PaddingHost = delegateNode!!
        return layerProvider.resolveInsets(1)
    }

    override fun measure(
        measureScope: MeasureContext,
        measurable: MeasureTarget,
        constraints: Long,
    ): MeasureOutcome {
        val modifierContents = getLayoutModifier()
        val horizontalOffset = modifierContents.left + modifierContents.uniform
        val verticalOffset = modifierContents.right + modifierContents.uniform
        val horizontalExtent = modifierContents.top + modifierContents.uniform
        val verticalExtent = modifierContents.bottom + modifierContents.uniform
        // uniform is added to every side, and each total is rounded once on its sum. With left 4,
        // right 6, top 2, bottom 3 and uniform 1, the totals are 12 and 7. A 100 by 50 child then
        // gives a 112 by 57 layout, placed at (5, 3) if the constraints allow.
        val horizontalTotal = Math.round(verticalOffset + horizontalOffset)
        val verticalTotal = Math.round(verticalExtent + horizontalExtent)
        // Measure the child in the space left after the insets, then grow the layout by them
        val relaxedConstraints = ConstraintsOps.offset(constraints, -horizontalTotal, -verticalTotal)
        val placeable = measurable.measure(relaxedConstraints)

        return measureScope.layout(
            ConstraintsOps.constrainWidth(constraints, placeable.measuredWidth() + horizontalTotal),
            ConstraintsOps.constrainHeight(constraints, placeable.measuredHeight() + verticalTotal),
        ) { scope -> placeWithOffset(placeable, horizontalOffset, horizontalExtent, scope) }
    }

    override fun onAttach() {
        // Attach to the nearest ancestor that supplies the insets
        val rootNode = NodeTraversal.findAncestor(this, StringTable.StringLookup.b(6847)) as PaddingHost
        rootNode.register(this)
        delegateNode = rootNode
        rootNode.setChildAttached(true)
    }
}
