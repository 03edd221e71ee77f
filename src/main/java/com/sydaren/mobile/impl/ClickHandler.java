package com.sydaren.mobile.impl;

import android.view.View;

/** A click listener of a binding: it passes the click on with the id of the view's expression. */
public final class ClickHandler implements View.OnClickListener {
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    public interface Listener extends ClickCallback {
    }

    private final ClickCallback callback;
    private final int sourceId;

    public ClickHandler(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }
}
