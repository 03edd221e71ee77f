package com.sydaren.mobile.impl;

import android.widget.CompoundButton;

/** A checked-change listener of a binding: it passes the change on with the id of the view's expression. */
public final class CheckedListenerImpl implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedListener {
        void onCheckedChanged(int sourceId, CompoundButton view, boolean isChecked);
    }

    private final CheckedListener listener;
    private final int sourceId;

    public CheckedListenerImpl(CheckedListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        listener.onCheckedChanged(sourceId, view, isChecked);
    }
}
