package com.sydaren.mobile.impl

import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumSharingHistoryStatus
import java.text.DateFormat

fun IDKShareDetailScreen(
    sharingDetailViewModel: SharingDetailViewModel,
    onNeedAlert: Consumer3<Any?, Unit>,
    onBackPressed: NoArgCallback2<Unit>,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1981121218)
    var dirty: Int
    // Each parameter owns a 3-bit slot from bit 1; 4 means changed, 2 means same.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.I(sharingDetailViewModel)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.I(onNeedAlert)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.I(onBackPressed)) 256 else 128)
    }
    // 0x93 keeps bit 0 and each slot's low bit. 146 = 2 + 16 + 128 means all three parameters are
    // unchanged and nothing is forced, so the body is skipped.
    if (restartComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(
                1981121218,
                dirty,
                -1,
                "com.sydaren.mobile.ui.fragments.idkeep.historylist.IDKShareDetailScreen (IDKShareDetailFragment.kt:174)"
            )
        }
        val uiState = StateFlows.collectState(sharingDetailViewModel.state, null, null, null, restartComposer, 0, 7)
        val boxModifier = BackgroundModifiers.screenBackground(
            SizeModifiers.fillWidth(UiModifier, 0.0f, 1, null),
            null,
            null,
            3,
            null
        )
        val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.boxAlignment(), false)
        val boxKeyHash = ComposeNodes.compositeKeyHash(restartComposer, 0).hashCode()
        val boxLocalMap = restartComposer.currentCompositionLocalMap
        val boxMaterialized = ModifierMaterializer.materialize(restartComposer, boxModifier)
        val node = UiNode
        val boxFactory = node.nodeFactory()
        // Composition cannot build nodes without an applier.
        if (restartComposer.applier == null) {
            ComposeNodes.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            // A new node is created on the first insertion; later passes reuse the existing node.
            restartComposer.createNode(boxFactory)
        } else {
            restartComposer.useNode()
        }
        val boxUpdater = NodeUpdater.of(restartComposer)
        NodeUpdater.set(boxUpdater, boxPolicy, node.measurePolicySetter())
        NodeUpdater.set(boxUpdater, boxLocalMap, node.localMapSetter())
        NodeUpdater.set(boxUpdater, boxKeyHash, node.keyHashSetter())
        NodeUpdater.init(boxUpdater, node.attachCallback())
        NodeUpdater.set(boxUpdater, boxMaterialized, node.modifierSetter())

        // Every read goes through shareDetailState. It throws if the state value is null or not a
        // ShareDetailUiState.
        val error = shareDetailState(uiState).error
        val sharingDetail = shareDetailState(uiState).detail

        // An error takes precedence over loaded data. The alert callback runs during composition,
        // so it runs again on every recomposition while the error remains.
        if (error != null) {
            // The empty group keeps the group structure consistent across all three branches.
            restartComposer.startReplaceGroup(411689686)
            restartComposer.endReplaceGroup()
            onNeedAlert.invoke(error.toAlert())
        } else if (!shareDetailState(uiState).isLoading && sharingDetail != null) {
            restartComposer.startReplaceGroup(411930959)
            // Moves onBackPressed from slot 2 (bits 7-9) to the callee's slot 1 (bits 4-6).
            IDKShareDetailLoadedScreen(sharingDetail, onBackPressed, restartComposer, dirty shr 3 and 0x70)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(411812694)
            // Moves onBackPressed from slot 2 down to the callee's slot 0 (bits 1-3).
            IDKShareDetailLoadingScreen(onBackPressed, restartComposer, dirty shr 6 and 0xe)
            restartComposer.endReplaceGroup()
        }
        // Closes the box node opened above; it must match startReusableNode.
        restartComposer.endNode()
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // The restart scope reruns this function with bit 0 set, which forces the body to execute.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.update { scopeComposer: Composer, _: Int ->
            IDKShareDetailScreen(
                sharingDetailViewModel,
                onNeedAlert,
                onBackPressed,
                scopeComposer,
                ChangedFlags.update(changed or 1)
            )
        }
    }
}

/**
 * Unchecked cast of the observed value; the caller relies on the flow emitting only
 * ShareDetailUiState.
 */
fun shareDetailState(state: ObservedState<*>): ShareDetailUiState {
    return state.value as ShareDetailUiState
}

fun ShareDetailScreenRecomposed(
    sharingDetailViewModel: SharingDetailViewModel,
    onNeedAlert: Consumer3<Any?, Unit>,
    onBackPressed: NoArgCallback2<Unit>,
    composer: Composer,
    changed: Int
) {
    IDKShareDetailScreen(sharingDetailViewModel, onNeedAlert, onBackPressed, composer, changed)
}

fun IDKShareDetailLoadingScreen(
    onBackPressed: NoArgCallback2<Unit>,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(68364125)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.I(onBackPressed)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (restartComposer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(
                68364125,
                dirty,
                -1,
                "com.sydaren.mobile.ui.fragments.idkeep.historylist.IDKShareDetailLoadingScreen (IDKShareDetailFragment.kt:203)"
            )
        }
        // 0x30 fills content's slot, so the callee skips its comparison and treats the shared
        // lambda as unchanged.
        IDKShareDetailGenericScreen(
            onBackPressed,
            ShareDetailLambdas.loadingContent(),
            restartComposer,
            dirty and 0xe or 0x30
        )
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.update { scopeComposer: Composer, _: Int ->
            IDKShareDetailLoadingScreen(onBackPressed, scopeComposer, ChangedFlags.update(changed or 1))
        }
    }
}

fun IDKShareDetailLoadedScreen(
    sharingDetail: SharingHistoryDetail,
    onBackPressed: NoArgCallback2<Unit>,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1342273583)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.I(sharingDetail)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.I(onBackPressed)) 32 else 16)
    }
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(
                1342273583,
                dirty,
                -1,
                "com.sydaren.mobile.ui.fragments.idkeep.historylist.IDKShareDetailLoadedScreen (IDKShareDetailFragment.kt:217)"
            )
        }
        IDKShareDetailGenericScreen(
            onBackPressed,
            ComposableLambdas.remember(242607718, true, { innerComposer: Composer, innerChanged: Int ->
                ShareDetailLoadedContent(sharingDetail, innerComposer, innerChanged)
            }, restartComposer, 54),
            restartComposer,
            dirty shr 3 and 0xe or 0x30
        )
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.update { scopeComposer: Composer, _: Int ->
            IDKShareDetailLoadedScreen(sharingDetail, onBackPressed, scopeComposer, ChangedFlags.update(changed or 1))
        }
    }
}

fun ShareDetailLoadedContent(sharingDetail: SharingHistoryDetail, composer: Composer, changed: Int) {
    // Runs without its own restart group; it skips only when bits 0-1 of changed equal 2.
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(
                242607718,
                changed,
                -1,
                "com.sydaren.mobile.ui.fragments.idkeep.historylist.IDKShareDetailLoadedScreen.<anonymous> (IDKShareDetailFragment.kt:219)"
            )
        }
        val modifier = UiModifier
        val arrangements = Arrangements
        val top = arrangements.top()
        val alignments = Alignments
        val outerPolicy = ColumnPolicies.columnMeasurePolicy(top, alignments.defaultHorizontal(), composer, 0)
        val outerKeyHash = ComposeNodes.compositeKeyHash(composer, 0).hashCode()
        val outerLocalMap = composer.currentCompositionLocalMap
        val outerMaterialized = ModifierMaterializer.materialize(composer, modifier)
        val node = UiNode
        val outerFactory = node.nodeFactory()
        if (composer.applier == null) {
            ComposeNodes.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(outerFactory)
        } else {
            composer.useNode()
        }
        val outerUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(outerUpdater, outerPolicy, node.measurePolicySetter())
        NodeUpdater.set(outerUpdater, outerLocalMap, node.localMapSetter())
        NodeUpdater.set(outerUpdater, outerKeyHash, node.keyHashSetter())
        NodeUpdater.init(outerUpdater, node.attachCallback())
        NodeUpdater.set(outerUpdater, outerMaterialized, node.modifierSetter())

        // The formatter is fetched on every execution of this body.
        val dateTimeFormatter: DateFormat = Injection.get(DateFormat::class)

        val headline: String
        // Only CONFIRMED and CANCELED produce a headline; any other status leaves it empty. Each
        // branch uses its own replace group.
        when (sharingDetail.status) {
            LTEnumSharingHistoryStatus.CONFIRMED -> {
                composer.startReplaceGroup(1087499092)
                // Argument order (item count, name, formatted date) must match the placeholders in
                // the string resource.
                headline = StringResources.format(
                    R.string.share_detail_confirmed,
                    arrayOf<Any?>(
                        sharingDetail.items.size,
                        sharingDetail.name,
                        dateTimeFormatter.format(sharingDetail.date)
                    ),
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
            LTEnumSharingHistoryStatus.CANCELED -> {
                composer.startReplaceGroup(1087510260)
                headline = StringResources.format(
                    R.string.share_detail_canceled,
                    arrayOf<Any?>(
                        sharingDetail.items.size,
                        sharingDetail.name,
                        dateTimeFormatter.format(sharingDetail.date)
                    ),
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(-646613842)
                composer.endReplaceGroup()
                headline = ""
            }
        }

        // Only the fourth padding value is given; mask 7 leaves the first three at their defaults.
        val headlineModifier = PaddingModifiers.padding(
            modifier,
            0.0f,
            0.0f,
            0.0f,
            DimenResources.dimension(R.dimen.content_spacing, composer, 0),
            7,
            null
        )
        val textSize = TextUnits.toTextUnit(DimenResources.dimension(R.dimen.headline_text_size, composer, 0))
        val textColor = ColorResources.color(R.color.headline_text, composer, 0)
        val fontFamily = Fonts.primary()
        val fontWeight = TextWeight.headlineWeight()
        val headlineStyle = TextStyling(
            textColor, textSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
        )
        TextViews.text(
            headline, headlineModifier, 0L, null, 0L, null, null, null, 0L, null,
            TextAlignment.box(TextAlignment.standard()), 0L, 0, false, 0, 0, null, headlineStyle,
            composer, 0, 0, 130044
        )

        // The scroll state is remembered and starts at offset 0.
        val listModifier = ScrollModifiers.verticalScroll(
            modifier,
            ScrollModifiers.rememberState(0, composer, 0, 1),
            false,
            null,
            false,
            14,
            null
        )
        val listPolicy = ColumnPolicies.columnMeasurePolicy(arrangements.top(), alignments.defaultHorizontal(), composer, 0)
        val listKeyHash = ComposeNodes.compositeKeyHash(composer, 0).hashCode()
        val listLocalMap = composer.currentCompositionLocalMap
        val listMaterialized = ModifierMaterializer.materialize(composer, listModifier)
        val listFactory = node.nodeFactory()
        if (composer.applier == null) {
            ComposeNodes.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(listFactory)
        } else {
            composer.useNode()
        }
        val listUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(listUpdater, listPolicy, node.measurePolicySetter())
        NodeUpdater.set(listUpdater, listLocalMap, node.localMapSetter())
        NodeUpdater.set(listUpdater, listKeyHash, node.keyHashSetter())
        NodeUpdater.init(listUpdater, node.attachCallback())
        NodeUpdater.set(listUpdater, listMaterialized, node.modifierSetter())
        // The item count varies, so the loop is wrapped in its own replace group.
        composer.startReplaceGroup(-1069836040)
        for (item in sharingDetail.items) {
            // Each item is prefixed with a bullet and converted with string concatenation; an
            // empty list renders no rows.
            TextViews.text(
                "\u2022 " + item, null, 0L, null, 0L, null, null, null, 0L, null,
                TextAlignment.box(TextAlignment.standard()), 0L, 0, false, 0, 0, null,
                AppTheme.bodyTextStyle(composer, AppTheme.stability), composer, 0, 0, 130046
            )
        }
        composer.endReplaceGroup()
        // The first endNode closes the scrolling list; the second closes the outer column opened
        // above.
        composer.endNode()
        composer.endNode()
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

fun IDKShareDetailGenericScreen(
    onBackPressed: NoArgCallback2<Unit>,
    content: ComposeLambda2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-2010560649)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.I(onBackPressed)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.I(content)) 32 else 16)
    }
    // 0x13 covers bit 0 and the low bits of slots 0 and 1. 18 means both parameters are unchanged.
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(-2010560649, dirty, -1, dch.aa.b(33395))
        }
        // onBackPressed keeps slot 0; 0x30 marks the remembered content lambda as unchanged.
        ScreenFrames.frame(
            onBackPressed,
            ComposableLambdas.remember(1734978041, true, { innerComposer: Composer, innerChanged: Int ->
                ShareDetailGenericContent(onBackPressed, content, innerComposer, innerChanged)
            }, restartComposer, 54),
            restartComposer,
            dirty and 0xe or 0x30
        )
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.update { scopeComposer: Composer, _: Int ->
            IDKShareDetailGenericScreen(onBackPressed, content, scopeComposer, ChangedFlags.update(changed or 1))
        }
    }
}

fun ShareDetailGenericContent(
    onBackPressed: NoArgCallback2<Unit>,
    content: ComposeLambda2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int
) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.begin(
                1734978041,
                changed,
                -1,
                "com.sydaren.mobile.ui.fragments.idkeep.historylist.IDKShareDetailGenericScreen.<anonymous> (IDKShareDetailFragment.kt:271)"
            )
        }
        val modifier = UiModifier
        val arrangements = Arrangements
        val top = arrangements.top()
        val alignments = Alignments
        val outerPolicy = ColumnPolicies.columnMeasurePolicy(top, alignments.defaultHorizontal(), composer, 0)
        val outerKeyHash = ComposeNodes.compositeKeyHash(composer, 0).hashCode()
        val outerLocalMap = composer.currentCompositionLocalMap
        val outerMaterialized = ModifierMaterializer.materialize(composer, modifier)
        val node = UiNode
        val outerFactory = node.nodeFactory()
        if (composer.applier == null) {
            ComposeNodes.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(outerFactory)
        } else {
            composer.useNode()
        }
        val outerUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(outerUpdater, outerPolicy, node.measurePolicySetter())
        NodeUpdater.set(outerUpdater, outerLocalMap, node.localMapSetter())
        NodeUpdater.set(outerUpdater, outerKeyHash, node.keyHashSetter())
        NodeUpdater.init(outerUpdater, node.attachCallback())
        NodeUpdater.set(outerUpdater, outerMaterialized, node.modifierSetter())

        val columnScope: ColumnContentScope = ColumnScopeImpl
        // Weight 1 lets the inner column take the remaining height, and the 50 dp bottom padding
        // keeps a gap above the button.
        val innerModifier = PaddingModifiers.padding(
            columnScope.weight(SizeModifiers.fillWidth(modifier, 0.0f, 1, null), 1.0f, false),
            0.0f,
            0.0f,
            0.0f,
            Dimensions.dp(50),
            7,
            null
        )
        val innerPolicy = ColumnPolicies.columnMeasurePolicy(
            arrangements.spacedBy(DimenResources.dimension(R.dimen.content_spacing, composer, 0)),
            alignments.defaultHorizontal(),
            composer,
            0
        )
        val innerKeyHash = ComposeNodes.compositeKeyHash(composer, 0).hashCode()
        val innerLocalMap = composer.currentCompositionLocalMap
        val innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier)
        val innerFactory = node.nodeFactory()
        if (composer.applier == null) {
            ComposeNodes.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(innerFactory)
        } else {
            composer.useNode()
        }
        val innerUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(innerUpdater, innerPolicy, node.measurePolicySetter())
        NodeUpdater.set(innerUpdater, innerLocalMap, node.localMapSetter())
        NodeUpdater.set(innerUpdater, innerKeyHash, node.keyHashSetter())
        NodeUpdater.init(innerUpdater, node.attachCallback())
        NodeUpdater.set(innerUpdater, innerMaterialized, node.modifierSetter())
        // Content is composed with no extra composition locals.
        CompositionLocals.provide(emptyArray<ProvidedLocal>(), content, composer, 0)
        // Closing the inner column here places the button in the outer column, below the content.
        composer.endNode()

        // ButtonLabel.stability is shifted into slot 1, which belongs to the label argument.
        AppButtons.actionButton(
            columnScope.align(SizeModifiers.fillWidth(modifier, 0.0f, 1, null), alignments.buttonHorizontal()),
            ButtonLabel.fromResource(R.string.share_detail_button, composer, 48),
            false,
            false,
            onBackPressed,
            composer,
            ButtonLabel.stability shl 3,
            12
        )
        // Closes the outer column; there must be one endNode per startReusableNode.
        composer.endNode()
        if (ComposeTracing.isEnabled()) {
            ComposeTracing.end()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
