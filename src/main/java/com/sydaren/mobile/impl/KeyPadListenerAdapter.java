package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.customViews.NumericKeyPadView;

/** Hands a keypad's key presses to its binding, with the callback id the binding gave it. */
public final class KeyPadListenerAdapter implements NumericKeyPadView.KeyListener {
    public interface Handler {
        void onKeyPadEvent(int callbackId, NumericKeyPadView.Key key);
    }

    private final Handler handler;
    private final int callbackId;

    public KeyPadListenerAdapter(Handler handler, int callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    @Override
    public void onKeyPressed(NumericKeyPadView.Key key) {
        handler.onKeyPadEvent(callbackId, key);
    }
}
