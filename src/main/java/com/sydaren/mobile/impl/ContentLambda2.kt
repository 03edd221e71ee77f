/*
 * Emits one column layout node, arranged from the top and aligned to the start, and runs the
 * wrapped content inside it with ColumnScopeImpl as the scope. When the composer allows execution,
 * it creates or reuses the node, writes the measure policy, locals, composite key and modifier
 * through the updater, invokes the content and closes the node. Trace calls bracket this work only
 * while tracing is enabled.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

internal class ContentLambda2(private val content: (ColumnScopeImpl, Composer, Int) -> Unit) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The first argument is false only when the two low bits of changed equal 2; in that case
        // the composer may skip straight to the group end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (Tracing.isTracing()) {
                Tracing.startTrace(-97109725, changed, -1, StringTable.StringLookup.get(7774))
            }
            val emptyModifier = Modifier
            val measurePolicy =
                ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
            val compositeKey = CompositionKeys.currentKeyHash(composer, 0)
            val valueHolder = composer.currentLocals()
            val modifier = ComposedModifierFactory.materialize(composer, emptyModifier)
            val updater = UiNode
            val noArgCallback = updater.constructorFactory()
            if (composer.applier() == null) {
                CompositionKeys.invalidApplier()
            }
            composer.startReusableNode()
            // A fresh node is built from the factory only while inserting; on recomposition the
            // existing node is reused.
            if (composer.isInserting()) {
                composer.createNode(noArgCallback)
            } else {
                composer.useNode()
            }
            val nodeComposer = ComposerUpdater.of(composer)
            ComposerUpdater.set(nodeComposer, measurePolicy, updater.setMeasurePolicy())
            ComposerUpdater.set(nodeComposer, valueHolder, updater.setLocals())
            val block = updater.setCompositeKey()
            // The composite key is written only on first insertion or when it differs from the
            // remembered value.
            if (nodeComposer.isInserting() || nodeComposer.rememberedValue() != compositeKey) {
                nodeComposer.updateRememberedValue(compositeKey)
                nodeComposer.applyChange(compositeKey, block)
            }
            ComposerUpdater.set(nodeComposer, modifier, updater.setModifier())
            content.invoke(ColumnScopeImpl, composer, 0x00000006 /* 6 */)
            composer.endNode()
            if (Tracing.isTracing()) {
                Tracing.endTrace()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
