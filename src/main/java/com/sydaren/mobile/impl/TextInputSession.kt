/*
 * Defines the contract for a text input session. Implementers must provide the methods for
 * starting, restarting and ending input, showing the keyboard and applying value changes. The
 * keyboard-hiding, layout and inner-bounds hooks have empty default bodies, so implementers may
 * leave them out.
 */
package com.sydaren.mobile.impl

@ComposeViewAnnotation
interface TextInputSession {
    fun showKeyboard()

    fun endInput()

    // Optional; does nothing by default.
    fun hideKeyboard() {
    }

    fun restartInput()

    // Optional; does nothing by default.
    fun updateLayout(
        textFieldValue: FieldValue,
        offsetMapping: OffsetMap,
        textLayoutResult: LayoutResult,
        textFieldToRootTransform: (Any?) -> Any?,
        innerTextFieldBounds: BoundsRect,
        decorationBoxBounds: BoundsRect
    ) {
    }

    fun updateValue(oldValue: FieldValue, newValue: FieldValue)

    /**
     * Both callbacks take and return Any?, so nothing here checks the types passed through them.
     */
    fun startInput(
        value: FieldValue,
        imeOptions: ImeSettings,
        onEditCommand: (Any?) -> Any?,
        onImeActionPerformed: (Any?) -> Any?
    )

    // Optional; does nothing by default.
    fun updateInnerBounds(rect: BoundsRect) {

    }
}
