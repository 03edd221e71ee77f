/*
 * Forwards view focus changes to Callback2 together with the fixed index given at construction, so
 * one callback can tell which view changed.
 */
package com.sydaren.mobile.impl;

import android.view.View;

public final class IndexedFocusChangeListener implements View.OnFocusChangeListener {

    public final Callback2 callback;
    public final int index;

    public IndexedFocusChangeListener(Callback2 callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        callback.onFocusChanged(index, v, hasFocus);
    }

    public interface Callback2 {
        void onFocusChanged(int index, View v, boolean hasFocus);
    }
}
