/*
 * Builds a horizontal row holding an hour text field, a separator and a minute text field, as a
 * Compose content lambda that the composer calls with a change mask. Each field gets a key
 * handler, a value-change callback and an IME action, all kept in remembered slots and rebuilt
 * only when the state holder, navigator or keypad state they capture changes. The hour field's
 * handler passes focus to the minute field after a digit typed into a full two-character hour. The
 * minute field's handler sends focus back when a key with no character arrives at cursor position
 * 0. Hour values are capped at 23 in 24-hour mode and at 12 otherwise; minutes are capped at 59.
 */
package com.sydaren.mobile.impl

import android.view.KeyEvent
import androidx.compose.ui.Modifier

internal class ContentLambda(
    var state: MutableValueHolder,
    var navigator: FieldNavigator,
    var keypadState: KeypadState,
    var modifier: FieldStyle,
    var focusState: MutableValueHolder
) : (ComposeContext, Int) -> Unit {
    override fun invoke(composer: ComposeContext, changed: Int) {
        // The body runs unless the low two bits of changed equal 2; when it does not run, the else
        // path at the end skips the whole group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                // Tracing starts only when a trace is in progress, and the same check guards the
                // matching traceEventEnd after endNode.
                ComposeTracing.traceEventStart(1306700887, changed, -1, StringTable.StringDecoder.decode(23761))
            }

            // The properties are vars, so copying them into locals makes the lambdas below capture
            // this invocation's values rather than reading the properties again later.
            val state = this.state
            val navigator = this.navigator
            val keypadState = this.keypadState
            val modifier = this.modifier
            val focusState = this.focusState
            val baseModifier = Modifier

            // Row holding both fields with the separator between them.
            val measurePolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.top(), composer, 0)
            // The key hash, the composition locals and the materialized modifier are gathered
            // before the node starts and then written into it through the updater.
            val keyHash = ComposeKeys.currentKeyHash(composer, 0)
            val locals = composer.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, baseModifier)
            val nodeFactory = UiNode
            val factory = nodeFactory.factory
            if (composer.applier() == null) {
                ComposeKeys.invalidApplier()
            }
            // A new node is created only while inserting; on recomposition the existing node is
            // reused, and endNode further down closes it.
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = NodeUpdater.wrap(composer)
            NodeUpdater.set(updater, measurePolicy, nodeFactory.setMeasurePolicy)
            NodeUpdater.set(updater, locals, nodeFactory.setLocals)
            val setKeyHash = nodeFactory.setKeyHash
            // The key hash is written again only on insert or when it differs from the remembered
            // one, which avoids redundant node updates.
            if (updater.inserting() || updater.rememberedValue() != keyHash) {
                updater.updateRememberedValue(keyHash)
                updater.applyValue(keyHash, setKeyHash)
            }
            NodeUpdater.set(updater, materialized, nodeFactory.setModifier)
            val rowScope = RowScopeImpl.instance

            // Remembered slots are read in a fixed order, so adding or removing a rememberedValue
            // call anywhere in this body shifts which slot each later call reads.
            val firstKeyChanged = composer.changed(state) or composer.changedInstance(navigator)
            var firstKeyHandler = composer.rememberedValue()
            if (firstKeyChanged || firstKeyHandler == ComposeContext.empty) {
                firstKeyHandler = DigitKeyHandler(navigator, state)
                composer.updateRememberedValue(firstKeyHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val firstModifier = KeyModifiers.onKeyEvent(baseModifier, firstKeyHandler as (KeyEventWrapper) -> Boolean)
            val firstValue = TimeInputFields.firstFieldValue(state)
            val firstChangeChanged = composer.changedInstance(navigator) or composer.changed(state) or
                    composer.changedInstance(keypadState)
            var onFirstChange = composer.rememberedValue()
            if (firstChangeChanged || onFirstChange == ComposeContext.empty) {
                // The current hour is read from state when the callback fires, not when it is
                // built. The limit is 23 when navigator.is24Hour() is true and 12 otherwise.
                onFirstChange = { value: FieldValue ->
                    TimeInputFields.onFieldValueChange(
                        FieldSelection.hour,
                        navigator,
                        value,
                        TimeInputFields.firstFieldValue(state),
                        if (navigator.is24Hour()) 23 else 12,
                        keypadState
                    ) { updated -> TimeInputFields.setFirstFieldValue(state, updated) }
                }
                composer.updateRememberedValue(onFirstChange)
            }
            @Suppress("UNCHECKED_CAST")
            val firstChange = onFirstChange as (FieldValue) -> Unit
            val selections = FieldSelection
            val hourSelection = selections.hour
            val imeActions = ImeActionKind
            val nextAction = imeActions.next
            val inputKinds = InputKind
            val firstInputKind = inputKinds.number
            // The hour field uses a number keyboard with a Next IME action; its action handler
            // moves the selection to the minute field.
            val firstOptions = InputOptions(keyboardType = firstInputKind, imeAction = nextAction)
            val firstActionChanged = composer.changedInstance(navigator)
            var onFirstAction = composer.rememberedValue()
            if (firstActionChanged || onFirstAction == ComposeContext.empty) {
                onFirstAction = { _: ActionScope -> navigator.select(FieldSelection.minute) }
                composer.updateRememberedValue(onFirstAction)
            }
            @Suppress("UNCHECKED_CAST")
            val firstAction = onFirstAction as (ActionScope) -> Unit
            val firstActions = InputActions(onAction = firstAction)
            TimeInputFields.TimeField(
                firstModifier,
                firstValue,
                firstChange,
                navigator,
                hourSelection,
                firstOptions,
                firstActions,
                modifier,
                composer,
                24576,
                0
            )

            // The separator has fixed dimensions taken from separatorWidth and separatorHeight.
            TimeInputFields.Separator(
                SizeModifiers.size(baseModifier, TimeInputFields.separatorWidth(), FieldDimens.separatorHeight()),
                composer,
                6
            )

            // The minute handler is keyed on focusState and navigator, matching the two values it
            // captures.
            val secondKeyChanged = composer.changed(focusState) or composer.changedInstance(navigator)
            var secondKeyHandler = composer.rememberedValue()
            if (secondKeyChanged || secondKeyHandler == ComposeContext.empty) {
                secondKeyHandler = BackspaceKeyHandler(navigator, focusState)
                composer.updateRememberedValue(secondKeyHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val secondModifier =
                KeyModifiers.onPreviewKeyEvent(baseModifier, secondKeyHandler as (KeyEventWrapper) -> Boolean)
            val secondValue = TimeInputFields.secondFieldValue(focusState)
            val secondChangeChanged = composer.changedInstance(navigator) or composer.changed(focusState) or
                    composer.changedInstance(keypadState)
            var onSecondChange = composer.rememberedValue()
            if (secondChangeChanged || onSecondChange == ComposeContext.empty) {
                // Minutes use the same change path as hours with a fixed limit of 59, reading and
                // writing through focusState.
                onSecondChange = { value: FieldValue ->
                    TimeInputFields.onFieldValueChange(
                        FieldSelection.minute,
                        navigator,
                        value,
                        TimeInputFields.secondFieldValue(focusState),
                        59,
                        keypadState
                    ) { updated -> TimeInputFields.setSecondFieldValue(focusState, updated) }
                }
                composer.updateRememberedValue(onSecondChange)
            }
            @Suppress("UNCHECKED_CAST")
            val secondChange = onSecondChange as (FieldValue) -> Unit
            val minuteSelection = selections.minute
            val doneAction = imeActions.done
            val secondInputKind = inputKinds.number
            // The minute field uses a number keyboard with a Done IME action.
            val secondOptions = InputOptions(keyboardType = secondInputKind, imeAction = doneAction)
            val secondActionChanged = composer.changedInstance(navigator)
            var onSecondAction = composer.rememberedValue()
            if (secondActionChanged || onSecondAction == ComposeContext.empty) {
                onSecondAction = { _: ActionScope -> navigator.select(FieldSelection.minute) }
                composer.updateRememberedValue(onSecondAction)
            }
            @Suppress("UNCHECKED_CAST")
            val secondAction = onSecondAction as (ActionScope) -> Unit
            TimeInputFields.TimeField(
                secondModifier,
                secondValue,
                secondChange,
                navigator,
                minuteSelection,
                secondOptions,
                InputActions(onAction = secondAction),
                modifier,
                composer,
                24576,
                0
            )

            // Closes the row node started by startReusableNode, after both fields and the
            // separator have been emitted as its children.
            composer.endNode()
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
            // Returning here keeps skipToGroupEnd off the path that has already composed the row.
            return
        }
        composer.skipToGroupEnd()
    }

    // A key without a character at the start of the minute field moves focus back to the hour field.
    private class BackspaceKeyHandler(
            private val navigator: FieldNavigator,
            private val focusState: MutableValueHolder
    ) : (KeyEventWrapper) -> Boolean {
        /**
         * The wrapper is unpacked to the platform KeyEvent before the check runs.
         */
        override fun invoke(event: KeyEventWrapper): Boolean {
            return handleKeyEvent(event.nativeEvent)
        }

        fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
            // A code point of 0 means the key produces no character. Example: with the cursor at
            // the start of the minute field, such a key selects the hour field and returns true; a
            // digit, or a cursor at 1, returns false.
            val shouldMoveBack = KeyEvents.codePoint(keyEvent) == 0 &&
                    TextRanges.cursorPosition(TimeInputFields.secondFieldValue(focusState).selection) == 0

            if (shouldMoveBack) {
                navigator.select(FieldSelection.hour)
            }
            return shouldMoveBack
        }
    }

    // A digit typed into a full hour field moves focus on to the minute field.
    private class DigitKeyHandler(
            private val navigator: FieldNavigator,
            private val state: MutableValueHolder
    ) : (KeyEventWrapper) -> Boolean {
        /**
         * The wrapper is unpacked to the platform KeyEvent before the check runs.
         */
        override fun invoke(event: KeyEventWrapper): Boolean {
            return handleKeyEvent(event.nativeEvent)
        }

        fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
            val codePoint = KeyEvents.codePoint(keyEvent)
            // 48..57 is the ASCII range of the characters '0' to '9'.
            val isNumeric = codePoint in 48..57

            // Example: the hour text is "12" with the cursor at 2 and '3' is typed, so focus moves
            // to the minute field. With text "1" or the cursor at 1, nothing happens.
            if (isNumeric &&
                TextRanges.cursorPosition(TimeInputFields.firstFieldValue(state).selection) == 2 &&
                TimeInputFields.firstFieldValue(state).text.length == 2
            ) {
                navigator.select(FieldSelection.minute)
            }
            // Always returns false, so this handler never consumes the event, whether or not it
            // moved focus.
            return false
        }
    }
}
