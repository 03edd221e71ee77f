package com.sydaren.mobile.impl;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** The after-text-changed callback of a binding: it passes the edited text on with the id of its expression. */
public final class ClickBinder implements TextViewBindingAdapter.AfterTextChanged {
    public interface ClickListener {
        void afterTextChanged(int sourceId, Editable text);
    }

    public interface Listener extends ClickListener {
    }

    private final ClickListener listener;
    private final int sourceId;

    public ClickBinder(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable text) {
        listener.afterTextChanged(sourceId, text);
    }
}
