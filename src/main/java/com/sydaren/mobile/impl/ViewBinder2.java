package com.sydaren.mobile.impl;

import android.widget.TextView;

/** Binding adapter of a form field's keyboard action. */
public final class ViewBinder2 {
    private ViewBinder2() {}

    /** On the field's keyboard action the keyboard closes and the listener gets the field's text. */
    public static void bindEditorAction(TextView view, EditTextListener listener, KeyboardController keyboard) {
        if (listener == null) {
            view.setOnEditorActionListener(null);
            return;
        }
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (keyboard != null) {
                keyboard.close();
            }
            CharSequence text = v.getText();
            listener.onEditorAction(text == null ? "" : text.toString());
            return true;
        });
    }
}
