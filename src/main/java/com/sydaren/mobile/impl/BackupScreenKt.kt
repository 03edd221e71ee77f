package com.sydaren.mobile.impl

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.Res

fun BackupScreenContent(
    p: BackupScreenActions,
    composer: Composer,
    changed: Int,
) {
    // The group key must stay the same across compositions so stored slots line up.
    val restartComposer = composer.startRestartGroup(2147032721)
    val dirty: Int
    // When the caller has not settled p's change bits, they are computed here: 4 means changed, 2
    // means same. Bit 8 selects an instance check.
    if ((changed and 6) == 0) {
        dirty = changed or (if (if ((changed and 8) == 0) restartComposer.changed(p) else restartComposer.changedInstance(p)) 4 else 2)
    } else {
        dirty = changed
    }
    // The body is skipped only when p is reported unchanged. Bit 1 in dirty forces execution.
    if (restartComposer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(2147032721, dirty, -1, StringPool.instance.get(13860))
        }
        // viewState is delegated, so each read observes the latest collected value.
        val viewState by FlowStateCollection.collectAsState(p.stateFlow(), null, null, null, restartComposer, 0, 7)
        val modifierCompanion = Modifier
        // Modifier order is significant: background at full width, then size animation, then
        // nested scroll, with insets padding outermost.
        val rootModifier = InsetModifiers.insetsPadding(
            NestedScrolling.nestedScroll(
                ContentSizeAnimation.animateContentSize(
                    Backgrounds.background(
                        Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null),
                        ColorResources.colorResource(Res.color.screen_background, restartComposer, 0),
                        null,
                        2,
                        null,
                    ),
                    null,
                    null,
                    3,
                    null,
                ),
                NestedScrollInterop.rememberConnection(null, restartComposer, 0, 1),
                null,
                2,
                null,
            ),
        )

        // Root box
        val alignments = Alignments.Companion
        val boxPolicy = BoxLayout.boxMeasurePolicy(alignments.topStart(), false)
        val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(restartComposer, 0).hashCode()
        val boxLocals = restartComposer.currentCompositionLocalMap()
        val boxModifier = ModifierMaterializer.materialize(restartComposer, rootModifier)
        val uiNode = ComposeUiNode.Companion
        val boxFactory = uiNode.nodeFactory()
        // Nodes can only be emitted through an applier. Each startReusableNode is closed by a
        // later endNode.
        if (restartComposer.applier() == null) {
            ComposeRuntime.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(boxFactory)
        } else {
            restartComposer.useNode()
        }
        val boxUpdater = NodeUpdater.of(restartComposer)
        NodeUpdater.set(boxUpdater, boxPolicy, uiNode.measurePolicySetter())
        NodeUpdater.set(boxUpdater, boxLocals, uiNode.localsSetter())
        NodeUpdater.set(boxUpdater, boxKeyHash, uiNode.keyHashSetter())
        // Reconciled after the key hash is set, so the deferred applier sees the new hash.
        NodeUpdater.reconcile(boxUpdater, uiNode.deferredKeyHashApplier())
        NodeUpdater.set(boxUpdater, boxModifier, uiNode.modifierSetter())
        val boxScope = BoxScopeInstance

        // Outer column
        val columnModifier = Sizing.fillMaxSize(modifierCompanion, 0.0f, 1, null)
        val columnAlignment = alignments.centerHorizontally()
        val arrangements = Arrangements
        // The 48 is a change-flag argument passed to the measure-policy call.
        val columnPolicy = ColumnLayout.columnMeasurePolicy(arrangements.top(), columnAlignment, restartComposer, 48)
        val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(restartComposer, 0).hashCode()
        val columnLocals = restartComposer.currentCompositionLocalMap()
        val materializedColumnModifier = ModifierMaterializer.materialize(restartComposer, columnModifier)
        val columnFactory = uiNode.nodeFactory()
        if (restartComposer.applier() == null) {
            ComposeRuntime.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(columnFactory)
        } else {
            restartComposer.useNode()
        }
        val columnUpdater = NodeUpdater.of(restartComposer)
        NodeUpdater.set(columnUpdater, columnPolicy, uiNode.measurePolicySetter())
        NodeUpdater.set(columnUpdater, columnLocals, uiNode.localsSetter())
        NodeUpdater.set(columnUpdater, columnKeyHash, uiNode.keyHashSetter())
        NodeUpdater.reconcile(columnUpdater, uiNode.deferredKeyHashApplier())
        NodeUpdater.set(columnUpdater, materializedColumnModifier, uiNode.modifierSetter())
        val columnScope = ColumnScopeInstance
        // The progress bar sits above the scroll area and follows isLoading.
        ProgressIndicators.linearProgress(Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null), viewState.isLoading(), restartComposer, 6)

        // Scrollable content column
        val scrollState = Scrolling.rememberScrollState(0, restartComposer, 0, 1)
        // Weight 1 gives the scroll area the leftover height, keeping the buttons below it
        // visible.
        val scrollModifier = Scrolling.verticalScroll(
            Paddings.symmetricPadding(
                ColumnScope.weight(columnScope, modifierCompanion, 1.0f, false, 2, null),
                DimensionResources.dimensionResource(Res.dimen.horizontal_padding, restartComposer, 0),
                0.0f,
                2,
                null,
            ),
            scrollState,
            false,
            null,
            false,
            14,
            null,
        )
        val scrollAlignment = alignments.centerHorizontally()
        val scrollPolicy = ColumnLayout.columnMeasurePolicy(arrangements.top(), scrollAlignment, restartComposer, 48)
        val scrollKeyHash = ComposeRuntime.currentCompositeKeyHash(restartComposer, 0).hashCode()
        val scrollLocals = restartComposer.currentCompositionLocalMap()
        val materializedScrollModifier = ModifierMaterializer.materialize(restartComposer, scrollModifier)
        val scrollFactory = uiNode.nodeFactory()
        if (restartComposer.applier() == null) {
            ComposeRuntime.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(scrollFactory)
        } else {
            restartComposer.useNode()
        }
        val scrollUpdater = NodeUpdater.of(restartComposer)
        NodeUpdater.set(scrollUpdater, scrollPolicy, uiNode.measurePolicySetter())
        NodeUpdater.set(scrollUpdater, scrollLocals, uiNode.localsSetter())
        NodeUpdater.set(scrollUpdater, scrollKeyHash, uiNode.keyHashSetter())
        NodeUpdater.reconcile(scrollUpdater, uiNode.deferredKeyHashApplier())
        NodeUpdater.set(scrollUpdater, materializedScrollModifier, uiNode.modifierSetter())
        // Spacer at full width with aspect ratio 4. A 360 px width gives a 90 px height.
        BoxLayout.emptyBox(AspectRatios.aspectRatio(Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null), 4.0f, false, 2, null), restartComposer, 6)
        // The illustration is centred at 40 percent of the column width.
        Images.image(
            PainterResources.painterResource(Res.drawable.backup_illustration, restartComposer, 0),
            null,
            Sizing.wrapContentHeight(
                Sizing.fillMaxWidthFraction(columnScope.align(modifierCompanion, alignments.centerHorizontally()), 0.4f),
                null,
                false,
                3,
                null,
            ),
            null,
            null,
            0.0f,
            null,
            restartComposer,
            Painter.stableFlags or 0x30,
            120,
        )
        val title = StringResources.stringResource(Res.string.backup_title, restartComposer, 0)
        val titleSize = AppTypography.headline().fontSize()
        val titleColor = ColorResources.colorResource(Res.color.title_text, restartComposer, 0)
        val titleFamily = AppFonts.headingFamily()
        val titleWeight = FontWeight.Companion.emphasized()
        val titleStyle = TextStyle(
            titleColor, titleSize, titleWeight, null, null, titleFamily, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        )
        val centerAlign = TextAlign.Companion.center()
        val titleBottomPadding = DimensionResources.dimensionResource(Res.dimen.content_spacing, restartComposer, 0)
        val titleModifier = Sizing.fillMaxWidth(
            Paddings.sidePadding(
                modifierCompanion,
                0.0f,
                DimensionResources.dimensionResource(Res.dimen.content_spacing, restartComposer, 0),
                0.0f,
                titleBottomPadding,
                5,
                null,
            ),
            0.0f,
            1,
            null,
        )
        val boxedAlign = TextAlign.box(centerAlign)
        // This single slot is filled before the description string is formatted.
        val formatArgs = arrayOfNulls<Any>(1)
        Texts.text(
            title, titleModifier, 0L, null, 0L, null, null, null, 0L, null, boxedAlign, 0L, 0, false, 3, 0, null,
            titleStyle, restartComposer, 0, 24576, 113660,
        )
        val descriptionModifier = Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null)
        val descriptionRes = Res.string.backup_description
        formatArgs[0] = viewState.backupInfo().formatArgument()
        HtmlTexts.styledText(
            descriptionModifier,
            StringResources.formattedStringResource(descriptionRes, formatArgs, restartComposer, 0),
            Res.style.description_text,
            restartComposer,
            6,
        )
        // Closes the scroll column. The buttons below belong to the outer column.
        restartComposer.endNode()

        // Primary action
        val buttonModifier = Paddings.sidePadding(
            Paddings.symmetricPadding(
                Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null),
                DimensionResources.dimensionResource(Res.dimen.horizontal_padding, restartComposer, 0),
                0.0f,
                2,
                null,
            ),
            0.0f,
            DimensionResources.dimensionResource(Res.dimen.bottom_spacing, restartComposer, 0),
            0.0f,
            Spacing.Companion.buttonBottom(),
            5,
            null,
        )
        val primaryContent = ButtonContent.Companion.fromResource(Res.string.backup_primary_action, restartComposer, 48)
        // The button is disabled while loading, matching the progress bar.
        val enabled = !viewState.isLoading()
        // These are p's change bits. A value of 4 means p changed.
        val dirtyActions = dirty and 0xe
        val primaryChanged = dirtyActions == 4 || ((dirty and 8) != 0 && restartComposer.changedInstance(p))
        var primaryClick = restartComposer.rememberedValue()
        // The click lambda is rebuilt only when p changes. Otherwise the remembered instance is
        // reused.
        if (primaryChanged || primaryClick === Composer.Companion.empty()) {
            primaryClick = { p.onPrimaryAction() }
            restartComposer.updateRememberedValue(primaryClick)
        }
        val stableFlags = ButtonContent.stableFlags
        Buttons.primaryButton(buttonModifier, primaryContent, enabled, false, primaryClick as () -> Unit, restartComposer, stableFlags shl 3, 8)

        // Secondary action, or spacing in its place
        if (viewState.backupInfo().showSecondaryAction()) {
            restartComposer.startReplaceGroup(-690601691)
            val secondaryContent = ButtonContent(
                ButtonText.Companion.fromString(
                    StringResources.stringResource(Res.string.backup_secondary_action, restartComposer, 0),
                    restartComposer,
                    48,
                ),
                null,
                2,
                null,
            )
            val secondaryModifier = Paddings.sidePadding(
                Sizing.fillMaxWidth(modifierCompanion, 0.0f, 1, null),
                DimensionResources.dimensionResource(Res.dimen.horizontal_padding, restartComposer, 0),
                0.0f,
                DimensionResources.dimensionResource(Res.dimen.horizontal_padding, restartComposer, 0),
                DimensionResources.dimensionResource(Res.dimen.content_spacing, restartComposer, 0),
                2,
                null,
            )
            // The same change test as the primary button, kept in a separate remembered slot.
            val secondaryChanged = dirtyActions == 4 || ((dirty and 8) != 0 && restartComposer.changedInstance(p))
            var secondaryClick = restartComposer.rememberedValue()
            if (secondaryChanged || secondaryClick === Composer.Companion.empty()) {
                secondaryClick = { p.onSecondaryAction() }
                restartComposer.updateRememberedValue(secondaryClick)
            }
            Buttons.secondaryButton(
                secondaryModifier,
                secondaryContent,
                null,
                false,
                false,
                secondaryClick as () -> Unit,
                restartComposer,
                stableFlags shl 3,
                28,
            )
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(-689726251)
            // Takes the secondary button's place so the bottom spacing stays consistent.
            Spacers.spacer(
                Sizing.height(modifierCompanion, DimensionResources.dimensionResource(Res.dimen.bottom_spacing, restartComposer, 0)),
                restartComposer,
                0,
            )
            restartComposer.endReplaceGroup()
        }
        // Closes the outer column, then the root box.
        restartComposer.endNode()
        restartComposer.endNode()
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // Recomposition re-enters with bit 1 set, forcing the body to run.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        BackupScreenContent(p, nextComposer, RecomposeFlags.updateChangedFlags(changed or 1))
    }
}

fun NavGraphBuilder.addBackupMandatoryScreen(
    factory: ViewModelProvider.Factory,
    eventTracker: EventTracker,
    onFinishWithResult: Consumer3,
) {
    val content = ComposableLambdas.composableLambdaInstance(-334591191, true) { scope: NavBackStackEntryScope, entry: NavBackStackEntry, composer: Composer, changed: Int ->
        BackupMandatoryScreen(factory, this, eventTracker, onFinishWithResult, scope, entry, composer, changed)
    }
    // Registers the screen under the BackupMandatory route class with no arguments or deep links.
    NavComposables.composable(
        this,
        ScreenRoute.BackupScreenRoute::class,
        emptyMap(),
        emptyList(),
        null,
        null,
        null,
        null,
        null,
        content,
    )
}

private fun BackupMandatoryScreen(
    factory: ViewModelProvider.Factory,
    navGraphBuilder: NavGraphBuilder,
    eventTracker: EventTracker,
    onFinishWithResult: Consumer3,
    scope: NavBackStackEntryScope,
    entry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
) {
    if (ComposerTracing.isTraceInProgress()) {
        ComposerTracing.traceEventStart(
            -334591191,
            changed,
            -1,
            "com.sydaren.mobile.ui.backup.backupMandatoryScreen.<anonymous> (BackupScreen.kt:75)",
        )
    }
    val context = composer.consume(CompositionLocals.localContext()) as Context
    // Fails fast when there is no owner to scope the view model.
    val owner = LocalViewModelStoreOwners.current(composer, 6)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Owners without a default factory get empty creation extras.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val viewModel = ViewModels.viewModel(BackupViewModel::class, owner, null, factory, extras, composer, 0, 0) as BackupViewModel
    FlowStateCollection.collectAsState(viewModel.stateFlow(), null, null, null, composer, 0, 7)
    val composerCompanion = Composer.Companion

    // Back presses are consumed without any action.
    var onBack = composer.rememberedValue()
    if (onBack === composerCompanion.empty()) {
        onBack = {}
        composer.updateRememberedValue(onBack)
    }
    BackHandlers.backHandler(true, onBack as () -> Unit, composer, 54, 0)

    val route = navGraphBuilder.routeName()
    val trackerChanged = composer.changedInstance(eventTracker)
    var trackEffect = composer.rememberedValue()
    if (trackerChanged || trackEffect === composerCompanion.empty()) {
        val trackScreen: suspend CoroutineScope.() -> Unit = {
            ScreenTracking.track(eventTracker, ScreenEvent.Companion.backupMandatory())
        }
        trackEffect = trackScreen
        composer.updateRememberedValue(trackEffect)
    }
    // Keyed on the route, so the screen is tracked again only when the route changes.
    Effects.launchedEffect(route, trackEffect as suspend CoroutineScope.() -> Unit, composer, 0)

    // The handler is rebuilt when the result callback or the context changes, so it never holds
    // stale references.
    val handlerChanged = composer.changed(onFinishWithResult) or composer.changedInstance(context)
    var eventHandler = composer.rememberedValue()
    if (handlerChanged || eventHandler === composerCompanion.empty()) {
        val handleEvent: suspend (UiEvent) -> Unit = { event ->
            when (event) {
                is UiEvent.Completed -> onFinishWithResult.invoke(-1)
                is UiEvent.Dismissed -> onFinishWithResult.invoke(0)
                is UiEvent.Pending -> {
                }
                is UiEvent.ShowMessage -> MessageDialogs.Companion.show(context, event.message(), Feature.BACKUP) {
                }
                is UiEvent.Handled -> {
                }
            }
        }
        eventHandler = handleEvent
        composer.updateRememberedValue(eventHandler)
    }
    EventCollection.collectEvents(viewModel, null, eventHandler as suspend (UiEvent) -> Unit, composer, 0, 2)
    // Passing changed 0 makes the content compare the view model itself.
    BackupScreenContent(viewModel, composer, 0)
    if (ComposerTracing.isTraceInProgress()) {
        ComposerTracing.traceEventEnd()
    }
}
