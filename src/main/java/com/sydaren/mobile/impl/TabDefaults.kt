/*
 * Defines tab sizes and emits a layout node with up to two boxes, one for each non-null slot,
 * measured by a remembered TabMeasurePolicy. Changes to the slot lambdas are tracked in a dirty
 * bit set, and the policy is rebuilt only when one of them changed. Each node is created or
 * reused, then gets its policy, locals, key hash and modifier in that order. The function then
 * registers itself to rerun with the same slots. The policy finds children by layoutId, so the ids
 * set on the boxes must match the ones it looks up.
 */
package com.sydaren.mobile.impl

/**
 * TabMeasurePolicy uses this as the lower bound for content height when only one of text and icon
 * is present.
 */
internal val tabMinWidth: Float = TextSimpleObservable.minHeight

/**
 * Lower bound for content height when both text and icon are present.
 */
internal val tabHeight: Float = 72.dp

/**
 * Padding applied on both sides of the text box.
 */
internal val iconSpacing: Float = 16.dp

/**
 * Added to baselineSpacing when the text has one line; the sum is how far the last baseline sits
 * above the tab bottom.
 */
internal val textTopOffset: Float = 14.dp

/**
 * Used in place of textTopOffset when the text's first and last baselines differ.
 */
internal val textBottomOffset: Float = 6.dp

/**
 * Converted to px, this is both the height slack added to icon plus text and the gap between the
 * icon bottom and the text's first baseline.
 */
internal val tabTextSize: Long = 20.sp

internal val tabPadding: Float = 8.dp

/**
 * Lays out an optional text slot and an optional icon slot of a tab, each wrapped in its own box.
 */
fun TabContentLayout(
    text: ((Composer, Int) -> Unit)?,
    icon: ((Composer, Int) -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-1349901398)
    // The text's change state goes in bits 0xe. If the caller left them at zero, the composer is
    // asked: 4 means changed and 2 means unchanged.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(text)) 4 else 2) or changed
    } else {
        changed
    }
    // The icon's state goes in bits 0x70 the same way, with 32 for changed and 16 for unchanged.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(icon)) 32 else 16)
    }
    // Example with changed = 0: text changed and icon unchanged give dirty 4 or 16 = 20, and 20
    // and 0x13 = 16, so composition runs. If neither changed, dirty is 18, the test is false, and
    // the composer may skip.
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(-1349901398, dirty, -1, StringTable.decode(48354))
        }
        // Passed to the text slot as its own flags; a value of 4 means the text lambda changed.
        val textDirty = dirty and 0xe
        // The measure policy is recreated whenever one of the slots changed.
        val invalid = textDirty == 4 || (dirty and 0x70) == 32
        var policy = restartComposer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on first composition.
        if (invalid || policy === Composer.Empty) {
            policy = TabMeasurePolicy(text, icon)
            restartComposer.updateRememberedValue(policy)
        }
        val measurePolicy = policy as MeasurePolicy
        val modifierCompanion = Modifier
        val keyHash = currentCompositeKeyHash(restartComposer, 0)
        val localMap = restartComposer.currentCompositionLocalMap
        val modifier = materializeModifier(restartComposer, modifierCompanion)
        val nodeFactory = ComposeUiNode
        val nodeConstructor = nodeFactory.Constructor
        if (restartComposer.applier == null) {
            invalidApplier()
        }
        // A node is created only while inserting and is reused on later compositions.
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        val updater = Updater(restartComposer)
        updater.set(measurePolicy, nodeFactory.SetMeasurePolicy)
        updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
        val setKeyHash = nodeFactory.SetCompositeKeyHash
        // The key hash is applied only when inserting or when it differs from the remembered one,
        // which avoids a redundant set.
        if (restartComposer.inserting || restartComposer.rememberedValue() != keyHash) {
            restartComposer.updateRememberedValue(keyHash)
            restartComposer.apply(keyHash, setKeyHash)
        }
        updater.set(modifier, nodeFactory.SetModifier)
        // Both branches open and close a replace group, even the empty one, so the group structure
        // has the same shape whether or not a slot is null.
        if (text != null) {
            restartComposer.startReplaceGroup(870361332)
            // This layout id is how TabMeasurePolicy finds the text box. The icon box gets a
            // different id and no padding.
            val textModifier = modifierCompanion.layoutId(StringTable.decode(48355)).padding(horizontal = iconSpacing)
            val boxPolicy = boxMeasurePolicy(Alignment.BoxDefault, false)
            val boxKeyHash = currentCompositeKeyHash(restartComposer, 0)
            val boxLocalMap = restartComposer.currentCompositionLocalMap
            val boxModifier = materializeModifier(restartComposer, textModifier)
            val boxConstructor = nodeFactory.Constructor
            if (restartComposer.applier == null) {
                invalidApplier()
            }
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(boxConstructor)
            } else {
                restartComposer.useNode()
            }
            val boxUpdater = Updater(restartComposer)
            boxUpdater.set(boxPolicy, nodeFactory.SetMeasurePolicy)
            boxUpdater.set(boxLocalMap, nodeFactory.SetResolvedCompositionLocals)
            val setBoxKeyHash = nodeFactory.SetCompositeKeyHash
            if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                restartComposer.updateRememberedValue(boxKeyHash)
                restartComposer.apply(boxKeyHash, setBoxKeyHash)
            }
            boxUpdater.set(boxModifier, nodeFactory.SetModifier)
            // The slot emits its children inside the box node, and endNode then closes that node.
            text.invoke(restartComposer, textDirty)
            restartComposer.endNode()
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(870466081)
            restartComposer.endReplaceGroup()
        }
        if (icon != null) {
            restartComposer.startReplaceGroup(870494880)
            val iconModifier = modifierCompanion.layoutId(StringTable.decode(48356))
            val boxPolicy = boxMeasurePolicy(Alignment.BoxDefault, false)
            val boxKeyHash = currentCompositeKeyHash(restartComposer, 0)
            val boxLocalMap = restartComposer.currentCompositionLocalMap
            val boxModifier = materializeModifier(restartComposer, iconModifier)
            val boxConstructor = nodeFactory.Constructor
            if (restartComposer.applier == null) {
                invalidApplier()
            }
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(boxConstructor)
            } else {
                restartComposer.useNode()
            }
            val boxUpdater = Updater(restartComposer)
            boxUpdater.set(boxPolicy, nodeFactory.SetMeasurePolicy)
            boxUpdater.set(boxLocalMap, nodeFactory.SetResolvedCompositionLocals)
            val setBoxKeyHash = nodeFactory.SetCompositeKeyHash
            if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                restartComposer.updateRememberedValue(boxKeyHash)
                restartComposer.apply(boxKeyHash, setBoxKeyHash)
            }
            boxUpdater.set(boxModifier, nodeFactory.SetModifier)
            // Shifting by 3 moves the icon bits from 0x70 into 0xe, where the slot expects its own
            // flags; for example, dirty 32 gives 4.
            icon.invoke(restartComposer, (dirty shr 3) and 0xe)
            restartComposer.endNode()
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(870557345)
            restartComposer.endReplaceGroup()
        }
        // Closes the outer layout node opened before the boxes.
        restartComposer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // When composition is skipped, the previous output stays in place.
        restartComposer.skipToGroupEnd()
    }
    // changed or 1 sets the lowest bit, which reaches shouldExecute as its second argument through
    // dirty and 1.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        TabContentLayout(text, icon, nextComposer, updateChangedFlags(changed or 1))
    }
}
