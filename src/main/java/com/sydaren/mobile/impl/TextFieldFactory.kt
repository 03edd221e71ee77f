/*
 * Builds a TextFieldHandler from text, selection and layout state and a visibility flag, returning
 * a platform handler only when the platform is supported.
 */
@file:JvmName("TextFieldFactory")

package com.sydaren.mobile.impl

fun create(
    textFieldState: TextFieldState,
    textFieldSelectionState: TextFieldSelectionState,
    textLayoutState: TextLayoutState,
    visible: Boolean
): TextFieldHandler {
    return if (isPlatformSupported()) {
        PlatformTextFieldHandler(
            textFieldState, textFieldSelectionState, textLayoutState,
            visible
        )
    } else {
        // Platform support missing: hand back a handler that ignores updates.
        object : TextFieldHandler {
            /**
             * The empty body keeps no state, so later updates change nothing.
             */
            override fun update(
                textFieldState: TextFieldState,
                textFieldSelectionState: TextFieldSelectionState,
                textLayoutState: TextLayoutState,
                visible: Boolean
            ) {
            }
        }
    }
}
