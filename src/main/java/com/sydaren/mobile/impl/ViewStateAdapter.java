package com.sydaren.mobile.impl;

import com.google.android.material.textfield.TextInputLayout;

/** Binding adapters of a form field's error line. */
public final class ViewStateAdapter {
    private ViewStateAdapter() {}

    public static void setErrorEnabled(TextInputLayout layout, boolean enabled) {
        layout.setErrorEnabled(enabled);
    }

    /** An empty or missing error text clears the error. */
    public static void setError(TextInputLayout layout, String error) {
        layout.setError(error == null || error.isEmpty() ? null : error);
    }
}
