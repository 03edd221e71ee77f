package com.sydaren.mobile.impl;

/** The keyboard-action callback of a binding: it passes the field's text on with the id of its expression. */
public final class PickerBinder implements EditTextListener {
    public interface PickerListener {
        void onEditorAction(int sourceId, String text);
    }

    public interface Listener extends PickerListener {
    }

    private final PickerListener listener;
    private final int sourceId;

    public PickerBinder(PickerListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onEditorAction(String text) {
        listener.onEditorAction(sourceId, text);
    }
}
