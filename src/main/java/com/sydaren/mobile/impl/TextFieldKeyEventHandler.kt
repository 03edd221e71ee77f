/*
 * Turns Android key events into edits of a text field value. onKeyEvent first tries to read the
 * key as typed text and inserts it through applyEdit. Otherwise it looks the event up in
 * keyMapping and runs the matching EditCommand, most of them on an EditingBuffer inside editWith.
 * The handler never changes value itself: every outcome is reported through onValueChange, either
 * by editWith or by applyEdits, which runs the edits through the state's processor after clearing
 * the composition. The companion helpers work out the relative DeleteRange for each deletion
 * command.
 */
package com.sydaren.mobile.impl

import android.view.KeyEvent

/**
 * value is the snapshot that every buffer and undo record starts from, and nothing here reassigns
 * it. Later events see a change only if the caller supplies a handler built with the updated
 * value.
 */
@Keep2
internal class TextFieldKeyEventHandler(
    val state: TextFieldState,
    val selectionManager: SelectionManager,
    val value: TextFieldValue = TextFieldValue(),
    val editable: Boolean = true,
    val singleLine: Boolean = false,
    val preparedSelectionState: PreparedSelectionState,
    val offsetMapping: OffsetMapping = OffsetMapping.Identity,
    val undoManager: UndoManager? = null,
    val keyCombiner: DeadKeyCombiner,
    val keyMapping: KeyMapping = KeyMappings.getDefault(),
    val onValueChange: (TextFieldValue) -> Unit = { _ -> },
    val imeAction: Int,
) {

    fun applyEdit(edit: EditOperation) {
        applyEdits(listOf(edit))
    }

    fun applyEdits(edits: List<EditOperation>) {
        // ClearComposition is put first, so the composing region is dropped before the given edits
        // run. The list is copied first, so the caller's list is left unchanged.
        val newValue: TextFieldValue =
                state.processor().process(edits.toMutableList().also { it.add(0, ClearComposition()) });
        // This is reported even when the processor's result equals the current value.
        onValueChange(newValue)
    }

    // Runs the block on a buffer of the current value and reports the result only
    // when the selection or the composition changed
    fun editWith(block: (EditingBuffer) -> Unit) {
        // The buffer starts from the value held by the handler, not from anything read back from
        // state.
        val eb = EditingBuffer(
            value,
            offsetMapping,
            state.editorContext(),
            preparedSelectionState
        )
        block(eb);
        // Text removed by the delete commands does not pass through this check, because those
        // commands go through applyEdits, which reports on its own.
        if (
            TextRange.isSame(eb.selection, value.selection) &&
            eb.composition == value.composition
        ) {
            return;
        }
        onValueChange(eb.toTextFieldValue())
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        // A printable key that combines to a code point is handled here and never reaches
        // keyMapping. On a read-only field the method returns false without trying the mapping.
        keyToInsertion(event)?.let {
            if (editable) {
                applyEdit(it)
                // Only this insertion path resets preparedSelectionState; commands leave it as the
                // buffer left it.
                preparedSelectionState.reset()
                return true
            }
            return false
        }

        val currentSet: KeyModifierSet = fromEvent(event)
        val expectSet: KeyModifierSet = KeyModifierSet.none();
        // Events whose modifiers do not match the empty set are rejected only when no command is mapped.
        if (!currentSet.matches(expectSet) && keyMapping.map(event) == null) {
            return false
        }

        // A command that requires an editable field is dropped on a read-only one, so the method
        // falls through to return false.
        keyMapping.map(event)?.takeIf { command ->
            !command.requiresEditable() || editable
        }?.let { command ->
            var result = true

            editWith { eb ->
                run {
                    when (command) {
                        // COPY, PASTE and CUT go to selectionManager and leave the buffer
                        // untouched, so editWith reports nothing for them.
                        EditCommand.COPY -> {
                            selectionManager.copy(false)
                        }
                        EditCommand.PASTE -> {
                            selectionManager.paste()
                        }
                        EditCommand.CUT -> {
                            selectionManager.cut()
                        }
                        EditCommand.LEFT_CHAR -> {
                            // collapseLeft is given the move as a lambda, so the buffer decides
                            // how a selection collapses before the one-char move runs.
                            eb.collapseLeft { moveLeftChar(it) }
                        }
                        EditCommand.RIGHT_CHAR -> {
                            eb.collapseRight { moveRightChar(it) }
                        }
                        EditCommand.LEFT_WORD -> {
                            eb.moveLeftWord()
                        }
                        EditCommand.RIGHT_WORD -> {
                            eb.moveRightWord()
                        }
                        EditCommand.PREV_PARAGRAPH -> {
                            eb.movePrevParagraph()
                        }
                        EditCommand.NEXT_PARAGRAPH -> {
                            eb.moveNextParagraph()
                        }
                        EditCommand.UP -> {
                            eb.moveUp()
                        }
                        EditCommand.DOWN -> {
                            eb.moveDown()
                        }
                        EditCommand.PAGE_UP -> {
                            eb.pageUp()
                        }
                        EditCommand.PAGE_DOWN -> {
                            eb.pageDown()
                        }
                        EditCommand.LINE_START -> {
                            eb.lineStart()
                        }
                        EditCommand.LINE_END -> {
                            eb.lineEnd()
                        }
                        EditCommand.LINE_LEFT -> {
                            eb.lineLeft()
                        }
                        EditCommand.LINE_RIGHT -> {
                            eb.lineRight()
                        }
                        EditCommand.HOME -> {
                            eb.home()
                        }
                        EditCommand.END -> {
                            eb.end()
                        }
                        EditCommand.DELETE_PREV_CHAR -> {
                            // Each range helper returns null when there is nothing to delete. A
                            // non-null result of deleteWith is passed straight to applyEdits.
                            eb.deleteWith { rangeDeletePrevChar(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.DELETE_NEXT_CHAR -> {
                            eb.deleteWith { rangeDeleteNextChar(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.DELETE_PREV_WORD -> {
                            eb.deleteWith { rangeDeletePrevWord(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.DELETE_NEXT_WORD -> {
                            eb.deleteWith { rangeDeleteNextWord(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.DELETE_FROM_LINE_START -> {
                            eb.deleteWith { rangeDeleteFromLineStart(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.DELETE_TO_LINE_END -> {
                            eb.deleteWith { rangeDeleteToLineEnd(it) }
                                ?.let { eo -> applyEdits(eo) }
                        }
                        EditCommand.NEW_LINE -> {
                            if (!singleLine) {
                                // In a multi-line field a newline commits a fixed string through
                                // applyEdit. In a single-line field the key instead runs the
                                // state's IME action for imeAction mapped through ImeActionMapper,
                                // and that call's result becomes the return value.
                                applyEdit(CommitText(dch.aa.b(38116), 1))
                            } else {
                                result = state.onImeAction().invoke(ImeActionMapper.map(imeAction));
                            }
                        }
                        EditCommand.TAB -> {
                            if (!singleLine) {
                                applyEdit(CommitText(dch.aa.b(38115), 1))
                            } else {
                                // A single-line field inserts nothing for TAB and returns false,
                                // so the event is not reported as handled.
                                result = false
                            }
                        }
                        EditCommand.SELECT_ALL -> {
                            eb.selectAll()
                        }
                        EditCommand.SELECT_LEFT_CHAR -> {
                            // Each SELECT_ variant runs the same move as its plain command and
                            // then calls select on the returned buffer.
                            eb.moveLeftOneChar().select()
                        }
                        EditCommand.SELECT_RIGHT_CHAR -> {
                            eb.moveRightOneChar().select()
                        }
                        EditCommand.SELECT_LEFT_WORD -> {
                            eb.moveLeftWord().select()
                        }
                        EditCommand.SELECT_RIGHT_WORD -> {
                            eb.moveRightWord().select()
                        }
                        EditCommand.SELECT_PREV_PARAGRAPH -> {
                            eb.movePrevParagraph().select()
                        }
                        EditCommand.SELECT_NEXT_PARAGRAPH -> {
                            eb.moveNextParagraph().select()
                        }
                        EditCommand.SELECT_LINE_START -> {
                            eb.lineStart().select()
                        }
                        EditCommand.SELECT_LINE_END -> {
                            eb.lineEnd().select()
                        }
                        EditCommand.SELECT_LINE_LEFT -> {
                            eb.lineLeft().select()
                        }
                        EditCommand.SELECT_LINE_RIGHT -> {
                            eb.lineRight().select()
                        }
                        EditCommand.SELECT_UP -> {
                            eb.moveUp().select()
                        }
                        EditCommand.SELECT_DOWN -> {
                            eb.moveDown().select()
                        }
                        EditCommand.SELECT_PAGE_UP -> {
                            eb.pageUp().select()
                        }
                        EditCommand.SELECT_PAGE_DOWN -> {
                            eb.pageDown().select()
                        }
                        EditCommand.SELECT_HOME -> {
                            eb.home().select()
                        }
                        EditCommand.SELECT_END -> {
                            eb.end().select()
                        }
                        EditCommand.DESELECT -> {
                            eb.deselect()
                        }
                        EditCommand.UNDO -> {
                            // The buffer's current value is recorded before undoing. When
                            // undoManager is null, both this call and the undo are skipped.
                            undoManager?.record(eb.toTextFieldValue())
                            undoManager?.undo()?.let { value ->
                                onValueChange(value)
                            }
                        }
                        EditCommand.REDO -> {
                            // Redo records nothing first. A null result from redo leaves the value
                            // unreported.
                            undoManager?.redo()?.let { value ->
                                onValueChange(value)
                            }
                        }
                        EditCommand.CHARACTER_PALETTE -> {
                            CharacterPalette.show()
                        }
                        EditCommand.CENTER -> {
                        }
                    }
                }
            }

            // commitMerge runs after every command that got this far, including those that changed
            // nothing.
            undoManager?.commitMerge()

            return result
        }
        return false
    }

    fun keyToInsertion(event: KeyEvent): CommitText? {
        // Non-printable keys give null, and onKeyEvent then falls through to the key mapping.
        if (!KeyEventUtils.isPrintable(event)) {
            return null
        }
        // A null from the combiner also means there is nothing to insert. A code point is turned
        // into a string through a StringBuilder, so it may take more than one char.
        return keyCombiner.combineKeyEvent(event)?.let { codePoint ->
            CommitText(appendCodePoint(StringBuilder(), codePoint).toString(), 1)
        }
    }

    companion object {

        // Key presses
        private fun moveLeftChar(eb: EditingBuffer) {
            eb.moveLeftOneChar();
        }
        private fun moveRightChar(eb: EditingBuffer) {
            eb.moveRightOneChar();
        }

        // Deletions
        private fun rangeDeletePrevChar(eb: EditingBuffer): EditOperation? {
            // The result is selection start minus the index. For example, start 10 and index 9
            // give DeleteRange(1, 0). An index of -1 deletes nothing.
            val n = eb.prevCharIndex()
            if (n == -1) {
                return null;
            }
            return DeleteRange(TextRange.start(eb.selection) - n, 0);
        }
        private fun rangeDeleteNextChar(eb: EditingBuffer): EditOperation? {
            val n = eb.nextCharIndex()
            if (n == -1) {
                return null;
            }
            // For example, index 11 and selection start 10 give DeleteRange(0, 1).
            return DeleteRange(0, n - TextRange.start(eb.selection));
        }
        /**
         * This follows the sign rule of the char version, but the buffer reports that there is no
         * position with null instead of -1. For example, start 10 and word index 4 give
         * DeleteRange(6, 0).
         */
        private fun rangeDeletePrevWord(eb: EditingBuffer): EditOperation? {
            val n = eb.prevWordIndex()
            if (n != null) {
                return DeleteRange(TextRange.start(eb.selection) - n, 0);
            }
            return null
        }
        /**
         * For example, start 10 and next word index 15 give DeleteRange(0, 5).
         */
        private fun rangeDeleteNextWord(eb: EditingBuffer): EditOperation? {
            val n = eb.nextWordIndex()
            if (n != null) {
                return DeleteRange(0, n - TextRange.start(eb.selection));
            }
            return null
        }
        /**
         * For example, start 10 and line start index 0 give DeleteRange(10, 0), which removes
         * everything before the cursor on that line.
         */
        private fun rangeDeleteFromLineStart(eb: EditingBuffer): EditOperation? {
            val n = eb.lineStartIndex()
            if (n != null) {
                return DeleteRange(TextRange.start(eb.selection) - n, 0);
            }
            return null
        }
        /**
         * For example, start 10 and line end index 20 give DeleteRange(0, 10).
         */
        private fun rangeDeleteToLineEnd(eb: EditingBuffer): EditOperation? {
            val n = eb.lineEndIndex()
            if (n != null) {
                return DeleteRange(0, n - TextRange.start(eb.selection));
            }
            return null
        }
    }
}
