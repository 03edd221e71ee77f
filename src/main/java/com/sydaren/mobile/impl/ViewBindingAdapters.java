package com.sydaren.mobile.impl;

import android.view.View;

/** Binding adapters of a view's visibility. */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {}

    /** Shown, or gone from the layout. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shown, or hidden while keeping its place. */
    public static void setDisplayed(View view, boolean displayed) {
        view.setVisibility(displayed ? View.VISIBLE : View.INVISIBLE);
    }
}
