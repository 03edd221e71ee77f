/*
 * Holds the content of an action area as an object whose fields are assigned before it is invoked,
 * and draws it as one column layout node. Each call to invoke runs render, which resolves three
 * text styles and opens the column. It then adds a box for the secondary action only when one is
 * set, a box for the primary action every time, and a box for the fallback action only when one is
 * set. Each box runs its action lambda with a content color and text style provided. The column is
 * closed last. Both lateinit fields must be set before the first render.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Lays out an optional secondary action, the primary action and an optional fallback
 * action in a column. Each action is shown with its own content color from [resources]
 * and its own text style.
 */
internal class ActionButtonsContent : Lambda2<Composer, Int, UnitValue> {

    /**
     * When null, no secondary box is emitted, and the primary modifier is built with false for the
     * secondary flag.
     */
    @JvmField
    var secondaryAction: Lambda2<Composer, Int, UnitValue>? = null

    /**
     * When null, no fallback box is emitted, and the primary modifier is built with false for the
     * fallback flag.
     */
    @JvmField
    var fallbackAction: Lambda2<Composer, Int, UnitValue>? = null

    /**
     * Read at the start of every render that runs, so it must be assigned before then or the
     * access throws.
     */
    lateinit var resources: ActionColors

    /**
     * Rendered on every run that is not skipped, in the middle box, so it must be assigned before
     * the first render.
     */
    lateinit var primaryAction: Lambda2<Composer, Int, UnitValue>

    /**
     * Runs the body only when shouldExecute allows it. Its first argument is true unless the low
     * two bits of changed equal 2. For example, changed = 6 gives 6 and 3 = 2, so it is false and
     * the run may skip, while changed = 1 gives 1, so it is true.
     */
    fun render(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                // Start and end trace events are emitted only while a trace is in progress, and
                // the two checks are paired.
                ComposeTracing.traceEventStart(-1249811482, changed, -1, dch.aa.b(709))
            }
            // All three styles are resolved before any node is emitted, whether or not the
            // optional actions are set.
            val textStyles = ActionTextStyles
            val fallbackStyle = TextStyleTokens.resolve(textStyles.fallbackStyle(), composer, 6)
            val secondaryStyle = TextStyleTokens.resolve(textStyles.secondaryStyle(), composer, 6)
            val primaryStyle = TextStyleTokens.resolve(textStyles.primaryStyle(), composer, 6)
            val modifier = Modifier.Companion
            val columnModifier = PaddingModifiers.paddingSymmetric(modifier, ActionButtonsLayout.horizontalPadding())
            // The fields are copied into locals so the whole run works from one reading of them,
            // even if they are reassigned while it is running.
            val secondary = secondaryAction
            val fallback = fallbackAction
            val colors = resources
            val primary = primaryAction
            val arrangement = Arrangements.top()
            val alignments = Alignments.Companion
            // The column stacks its children from the top and aligns them at the start edge.
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(arrangement, alignments.start(), composer, 0)
            val columnKeyHash = ComposeRuntimeChecks.currentKeyHash(composer, 0)
            val columnLocals = composer.currentLocalMap()
            val columnContent = ModifierMaterializer.materialize(composer, columnModifier)
            val node = LayoutNodeApi.Companion
            val columnFactory = node.factory()
            if (composer.applier() == null) {
                ComposeRuntimeChecks.invalidApplier()
            }
            // On the first composition (inserting), a new layout node is created from the factory.
            // Later runs reuse the existing node. Either way, the node must be closed by the
            // matching endNode at the end of the column.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = NodeUpdater.of(composer)
            NodeUpdater.set(columnUpdater, columnPolicy, node.setMeasurePolicy())
            NodeUpdater.set(columnUpdater, columnLocals, node.setLocalMap())
            val setColumnKeyHash = node.setKeyHash()
            // The key hash is reapplied only for a new node or when it differs from the value
            // remembered last time, which avoids redundant updates.
            if (columnUpdater.isInserting() || columnUpdater.rememberedValue() != columnKeyHash) {
                columnUpdater.updateRememberedValue(columnKeyHash)
                columnUpdater.apply(columnKeyHash, setColumnKeyHash)
            }
            NodeUpdater.set(columnUpdater, columnContent, node.setModifier())

            // The two branches use different group keys, so when secondaryAction switches between
            // null and set, the group is replaced rather than reused. endReplaceGroup below closes
            // the group for either branch.
            if (secondary == null) {
                composer.startReplaceGroup(112051624)
            } else {
                composer.startReplaceGroup(112051625)
                // The secondary box is given a minimum height, so it keeps that height even when
                // its content is shorter.
                val secondaryModifier = SizeModifiers.minHeight(modifier, ActionButtonsLayout.secondaryMinHeight())
                val secondaryPolicy = BoxPolicies.boxMeasurePolicy(alignments.topStart(), false)
                val secondaryKeyHash = ComposeRuntimeChecks.currentKeyHash(composer, 0)
                val secondaryLocals = composer.currentLocalMap()
                val secondaryContent = ModifierMaterializer.materialize(composer, secondaryModifier)
                val secondaryFactory = node.factory()
                if (composer.applier() == null) {
                    ComposeRuntimeChecks.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(secondaryFactory)
                } else {
                    composer.useNode()
                }
                val secondaryUpdater = NodeUpdater.of(composer)
                NodeUpdater.set(secondaryUpdater, secondaryPolicy, node.setMeasurePolicy())
                NodeUpdater.set(secondaryUpdater, secondaryLocals, node.setLocalMap())
                val setSecondaryKeyHash = node.setKeyHash()
                if (secondaryUpdater.isInserting() || secondaryUpdater.rememberedValue() != secondaryKeyHash) {
                    secondaryUpdater.updateRememberedValue(secondaryKeyHash)
                    secondaryUpdater.apply(secondaryKeyHash, setSecondaryKeyHash)
                }
                NodeUpdater.set(secondaryUpdater, secondaryContent, node.setModifier())
                // The secondary lambda is run inside these provided values, so anything it draws
                // picks up the secondary color and style by default.
                LocalProviders.provide(
                    arrayOf<ProvidedLocalValue<*>>(
                        ContentLocals.contentColor().provides(ColorValue.box(colors.secondaryColor())),
                        TextLocals.textStyle().provides(secondaryStyle)
                    ),
                    secondary,
                    composer,
                    ProvidedLocalValue.stableFlags
                )
                composer.endNode()
            }
            composer.endReplaceGroup()

            // The primary box is shaped by which neighbors exist. For example, with only a
            // secondary action set, the modifier receives true and false.
            val primaryModifier = ActionButtonsLayout.primaryModifier(modifier, secondary != null, fallback != null)
            val primaryPolicy = BoxPolicies.boxMeasurePolicy(alignments.topStart(), false)
            val primaryKeyHash = ComposeRuntimeChecks.currentKeyHash(composer, 0)
            val primaryLocals = composer.currentLocalMap()
            val primaryContent = ModifierMaterializer.materialize(composer, primaryModifier)
            val primaryFactory = node.factory()
            if (composer.applier() == null) {
                ComposeRuntimeChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(primaryFactory)
            } else {
                composer.useNode()
            }
            val primaryUpdater = NodeUpdater.of(composer)
            NodeUpdater.set(primaryUpdater, primaryPolicy, node.setMeasurePolicy())
            NodeUpdater.set(primaryUpdater, primaryLocals, node.setLocalMap())
            val setPrimaryKeyHash = node.setKeyHash()
            if (primaryUpdater.isInserting() || primaryUpdater.rememberedValue() != primaryKeyHash) {
                primaryUpdater.updateRememberedValue(primaryKeyHash)
                primaryUpdater.apply(primaryKeyHash, setPrimaryKeyHash)
            }
            NodeUpdater.set(primaryUpdater, primaryContent, node.setModifier())
            val primaryValues = arrayOf<ProvidedLocalValue<*>>(
                ContentLocals.contentColor().provides(ColorValue.box(colors.primaryColor())),
                TextLocals.textStyle().provides(primaryStyle)
            )
            // This same flags value is used again for the fallback box further down.
            val providedFlags = ProvidedLocalValue.stableFlags
            LocalProviders.provide(primaryValues, primary, composer, providedFlags)
            composer.endNode()

            if (fallback == null) {
                composer.startReplaceGroup(112784836)
            } else {
                composer.startReplaceGroup(112784837)
                // The offset is applied first and the bottom padding is wrapped around it, so the
                // fallback box is shifted horizontally and then padded below.
                val fallbackModifier = PaddingModifiers.paddingEdges(
                    OffsetModifiers.offsetX(modifier, ActionButtonsLayout.fallbackOffset()),
                    bottom = ActionButtonsLayout.bottomPadding()
                )
                val fallbackPolicy = BoxPolicies.boxMeasurePolicy(alignments.topStart(), false)
                val fallbackKeyHash = ComposeRuntimeChecks.currentKeyHash(composer, 0)
                val fallbackLocals = composer.currentLocalMap()
                val fallbackContent = ModifierMaterializer.materialize(composer, fallbackModifier)
                val fallbackFactory = node.factory()
                if (composer.applier() == null) {
                    ComposeRuntimeChecks.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(fallbackFactory)
                } else {
                    composer.useNode()
                }
                val fallbackUpdater = NodeUpdater.of(composer)
                NodeUpdater.set(fallbackUpdater, fallbackPolicy, node.setMeasurePolicy())
                NodeUpdater.set(fallbackUpdater, fallbackLocals, node.setLocalMap())
                val setFallbackKeyHash = node.setKeyHash()
                if (fallbackUpdater.isInserting() || fallbackUpdater.rememberedValue() != fallbackKeyHash) {
                    fallbackUpdater.updateRememberedValue(fallbackKeyHash)
                    fallbackUpdater.apply(fallbackKeyHash, setFallbackKeyHash)
                }
                NodeUpdater.set(fallbackUpdater, fallbackContent, node.setModifier())
                LocalProviders.provide(
                    arrayOf<ProvidedLocalValue<*>>(
                        ContentLocals.contentColor().provides(ColorValue.box(colors.fallbackColor())),
                        TextLocals.textStyle().provides(fallbackStyle)
                    ),
                    fallback,
                    composer,
                    providedFlags
                )
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the column node opened at the top. Every child node must already be closed by
            // this point.
            composer.endNode()
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            // Returning here skips skipToGroupEnd, which is meant only for runs that did not
            // execute.
            return
        }
        // Reached when shouldExecute refuses the run, so the column and its children stay as they
        // were composed last time.
        composer.skipToGroupEnd()
    }

    /**
     * Adapts render to the Lambda2 contract by returning UnitValue.
     */
    override fun invoke(composer: Composer, changed: Int): UnitValue {
        render(composer, changed)
        return UnitValue
    }
}
