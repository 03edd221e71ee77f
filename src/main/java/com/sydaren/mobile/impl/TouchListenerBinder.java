package com.sydaren.mobile.impl;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** The on-text-changed callback of a binding: it passes the change on with the id of its expression. */
public final class TouchListenerBinder implements TextViewBindingAdapter.OnTextChanged {
    public interface Listener {
        void onTextChanged(int sourceId, CharSequence text, int start, int before, int count);
    }

    private final Listener listener;
    private final int sourceId;

    public TouchListenerBinder(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener.onTextChanged(sourceId, text, start, before, count);
    }
}
