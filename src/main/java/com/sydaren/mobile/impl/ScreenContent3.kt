/*
 * Holds the inputs of one input field in mutable fields and renders it when invoked with a
 * Composer and a change mask. invoke builds a modifier chain, wraps the decoration through
 * SizeBehavior.decorate, and passes the result and the fields to BasicInput.render. The chain
 * starts with optional semantics and top padding, then adds state semantics with a resolved label
 * and a minimum size. The lateinit fields modifier and colors must be set before invoke runs, or
 * reading them throws; the other fields default to false or null and are passed on as they are.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

@Suppress("CognitiveComplexMethod")
internal class ScreenContent3 : (Composer, Int) -> Unit {
    lateinit var modifier: Modifier

    @JvmField
    var isExpanded: Boolean = false

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var painter: Painter? = null

    lateinit var colors: ColorSet

    @JvmField
    var shape: ErrorState? = null

    @JvmField
    var contentState: AlignmentSpec? = null

    @JvmField
    var topAppBar: PaddingSpec? = null

    @JvmField
    var bottomBar: OutputFilter? = null

    @JvmField
    var sheetState: InputState? = null

    @JvmField
    var dialogState: InputLayout? = null

    @JvmField
    var isScrollable: Boolean = false

    @JvmField
    var scrollState: InputFilter? = null

    @JvmField
    var focusRequester: ShapeConfig? = null

    @JvmField
    var textStyle: TextStyleHolder? = null

    @JvmField
    var insets: ActionHandler? = null

    @JvmField
    var layoutDirection: ScrollSpec? = null

    @JvmField
    var trailingContent: Function2<*, *, *>? = null

    @JvmField
    var leadingContent: Function3<*, *, *, *>? = null

    @JvmField
    var navigationContent: Function2<*, *, *>? = null

    @JvmField
    var fabContent: Function2<*, *, *>? = null

    @JvmField
    var snackbarContent: Function2<*, *, *>? = null

    @JvmField
    var drawerContent: Function2<*, *, *>? = null

    @JvmField
    var floatingContent: Function2<*, *, *>? = null

    @JvmField
    var overlayContent: Function2<*, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // The first argument is false only when the low two bits of p2 equal 2; when shouldExecute
        // returns false the whole body is skipped and skipToGroupEnd runs instead.
        if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
            // traceStart and traceEnd are each guarded by their own isTracing check, so the end
            // call runs only when tracing is still on after rendering.
            if (ComposerSupport.isTracing()) {
                ComposerSupport.traceStart(-416142558, p2, -1, StringPool.shared.key(31882))
            }
            val labelModifier: Modifier
            // A null leadingContent or a FixedAlignment contentState selects the empty branch;
            // each branch opens and closes a replace group with its own key, so the composer can
            // tell which branch ran.
            if (leadingContent != null && contentState !is AlignmentSpec.FixedAlignment) {
                p1.startReplaceGroup(-2027097767)
                // The semantics lambda is created only when the remembered slot is empty and is
                // stored there, so later recompositions reuse the same instance.
                var semanticsBlock = p1.rememberedValue()
                if (semanticsBlock === Composer.Companion.emptyValue()) {
                    semanticsBlock = { _: SemanticsReceiver -> }
                    p1.updateRememberedValue(semanticsBlock)
                }
                // The value from InputModifiers.topPadding goes in the second of the four padding
                // slots; the other three are zero.
                labelModifier = PaddingModifiers.paddingDefaults(
                    SemanticsModifiers.semantics(
                        Modifier.empty,
                        true,
                        semanticsBlock as (SemanticsReceiver) -> Unit
                    ),
                    0.0f,
                    InputModifiers.topPadding(p1, 0),
                    0.0f,
                    0.0f,
                    13,
                    null
                )
                p1.endReplaceGroup()
            } else {
                p1.startReplaceGroup(-2026714080)
                p1.endReplaceGroup()
                labelModifier = Modifier.empty
            }
            // The caller's modifier comes first and the label modifier second, and state semantics
            // from enabled and the resolved label string wrap both.
            val mod: Modifier =
                InputModifiers.stateSemantics(
                    modifier.then(labelModifier),
                    enabled,
                    TextResources.resolve(TextRef.of(AppResources.Strings.label), p1, 0)
                )
            val contentHeight: SizeBehavior = SizeBehavior.instance
            val rootModifier: Modifier =
                SizeModifiers.withMinSize(mod, contentHeight.minWidth(), contentHeight.minHeight())
            // The colour comes from colors.colorFor(enabled), so toggling enabled changes the
            // colour used here.
            val cursor = ContentPadding(colors.colorFor(enabled), null)
            val container = ComposableLambdaFactory.create(
                -98391231,
                true,
                ContentInner(isExpanded, enabled, painter, colors, shape),
                p1,
                54
            )
            // The container lambda built above goes to decorate, and its result reaches render as
            // the decoration argument.
            val decorator = contentHeight.decorate(
                sheetState,
                isExpanded,
                dialogState,
                bottomBar,
                painter,
                contentState,
                leadingContent,
                navigationContent,
                fabContent,
                snackbarContent,
                drawerContent,
                floatingContent,
                overlayContent,
                enabled,
                colors,
                topAppBar,
                container,
                p1,
                0,
                14155776,
                0
            )
            // sheetState, dialogState, bottomBar, painter and isExpanded go to both decorate and
            // render, so both calls see the same values in one pass.
            BasicInput.render(
                sheetState,
                rootModifier,
                isExpanded,
                isScrollable,
                scrollState,
                focusRequester,
                textStyle,
                insets,
                dialogState,
                trailingContent,
                painter,
                cursor,
                bottomBar,
                decorator,
                layoutDirection,
                p1,
                0,
                0,
                0
            )
            if (ComposerSupport.isTracing()) {
                ComposerSupport.traceEnd()
            }
            return
        }
        p1.skipToGroupEnd()
    }
}
