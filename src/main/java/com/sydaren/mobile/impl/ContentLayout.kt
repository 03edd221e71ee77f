/*
 * Composes one padded row for a list-style item: an optional header slot followed by a 12 dp gap,
 * a box weighted to take the remaining width that holds the trailing slot, then an optional 12 dp
 * gap and leading slot. The class is itself a composable lambda, so invoke just forwards to
 * renderLayout. Each slot runs under its own content color, read from the ItemColors state for the
 * current enabled flag and provided through ContentColorLocal. The row and box nodes go through
 * the same start, update and end sequence, and must be closed in nested order.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

internal class ContentLayout(
    val header: ((ComposerHandle, Int) -> Unit)?,
    val state: ItemColors,
    val enabled: Boolean,
    val leading: ((ComposerHandle, Int) -> Unit)?,
    val trailing: (ComposerHandle, Int) -> Unit
) : (ComposerHandle, Int) -> Unit {

    /**
     * Lays out the optional header, the weighted trailing slot and the optional leading slot in a padded row.
     */
    fun renderLayout(composer: ComposerHandle, changed: Int) {
        // The body runs only when shouldExecute accepts the flags built from changed: whether its
        // low two bits differ from 2, and its lowest bit. Otherwise the whole group is skipped
        // with skipToGroupEnd.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1173018444, changed, -1, StringTable.StringDecoder.decode(13775))
            }
            // The bare Modifier is the base for the row padding, the box weight and both gap
            // widths below.
            val modifier = Modifier.Companion
            val rowModifier = ModifierPadding.padding(modifier, start = DpUnits.of(16f), end = DpUnits.of(24f))
            val alignment = ItemAlignment.Companion
            val verticalAlignment = alignment.rowAlignment()
            val header = this.header
            val state = this.state
            val enabled = this.enabled
            val leading = this.leading
            val trailing = this.trailing
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowArrangement(), verticalAlignment, composer, 48)
            val rowKeyHash = ComposeRuntime.compositeKeyHash(composer, 0)
            val rowLocals = composer.currentLocals()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
            val node = UiNode.Companion
            val rowFactory = node.nodeFactory()
            // A missing applier is reported through invalidApplier before any node is started.
            if (composer.applier() == null) {
                ComposeRuntime.invalidApplier()
            }
            composer.startReusableNode()
            // A new row node is created only while inserting. On recomposition the existing node
            // is reused and only the setters below update it.
            if (composer.inserting()) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = NodeUpdater.of(composer)
            NodeUpdater.assign(rowUpdater, rowPolicy, node.measurePolicySetter())
            NodeUpdater.assign(rowUpdater, rowLocals, node.localsSetter())
            val rowKeySetter = node.keyHashSetter()
            // The composite key hash is written only when the node is new or the remembered hash
            // differs, so unchanged recompositions skip this setter.
            if (rowUpdater.inserting() || rowUpdater.rememberedValue() != rowKeyHash) {
                rowUpdater.updateRememberedValue(rowKeyHash)
                rowUpdater.applyValue(rowKeyHash, rowKeySetter)
            }
            NodeUpdater.assign(rowUpdater, rowMaterialized, node.modifierSetter())
            val rowScope = RowContentScope
            // Both branches open and close a group, the empty one included, so each case keeps its
            // own group under a distinct key.
            if (header != null) {
                composer.startGroup(-2013920011)
                // The header color is unboxed from the state value and reboxed as the provided
                // content color. The header lambda runs inside that provision.
                val headerColor = (state.headerColor(enabled, composer, 0).value as ColorValue).packed()
                LocalProvision.provide(ContentColorLocal.local().provides(ColorValue.box(headerColor)), header, composer, ProvidedEntry.stableFlags)
                Gap.render(SizeModifiers.width(modifier, DpUnits.of(12f)), composer, 6)
                composer.endGroup()
            } else {
                composer.startGroup(-2013707630)
                composer.endGroup()
            }
            // A weight of 1 lets the box take all row width left after the header, the leading
            // slot and the gaps.
            val boxModifier = rowScope.weight(modifier, 1.0f)
            val boxPolicy = BoxPolicies.boxPolicy(alignment.boxAlignment(), false)
            val boxKeyHash = ComposeRuntime.compositeKeyHash(composer, 0)
            val boxLocals = composer.currentLocals()
            val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
            val boxFactory = node.nodeFactory()
            if (composer.applier() == null) {
                ComposeRuntime.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            val boxUpdater = NodeUpdater.of(composer)
            NodeUpdater.assign(boxUpdater, boxPolicy, node.measurePolicySetter())
            NodeUpdater.assign(boxUpdater, boxLocals, node.localsSetter())
            val boxKeySetter = node.keyHashSetter()
            if (boxUpdater.inserting() || boxUpdater.rememberedValue() != boxKeyHash) {
                boxUpdater.updateRememberedValue(boxKeyHash)
                boxUpdater.applyValue(boxKeyHash, boxKeySetter)
            }
            NodeUpdater.assign(boxUpdater, boxMaterialized, node.modifierSetter())
            val boxScope = BoxContentScope
            // The trailing content is placed inside the box, so it fills the weighted space, under
            // the content color for the current enabled flag.
            val contentColor = (state.contentColor(enabled, composer, 0).value as ColorValue).packed()
            val contentProvided = ContentColorLocal.local().provides(ColorValue.box(contentColor))
            val stableFlags = ProvidedEntry.stableFlags
            LocalProvision.provide(contentProvided, trailing, composer, stableFlags)
            // Closes the box node, so the leading slot below is added to the row and not to the
            // box.
            composer.endNode()
            if (leading != null) {
                composer.startGroup(-2013454639)
                // Here the gap comes before the slot, the reverse of the header branch, where it
                // comes after.
                Gap.render(SizeModifiers.width(modifier, DpUnits.of(12f)), composer, 6)
                val leadingColor = (state.leadingColor(enabled, composer, 0).value as ColorValue).packed()
                LocalProvision.provide(ContentColorLocal.local().provides(ColorValue.box(leadingColor)), leading, composer, stableFlags)
                composer.endGroup()
            } else {
                composer.startGroup(-2013238414)
                composer.endGroup()
            }
            // Closes the row node. endNode calls must match the startReusableNode calls in reverse
            // order.
            composer.endNode()
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(composer: ComposerHandle, changed: Int) {
        renderLayout(composer, changed)
    }
}
