/*
 * Relays focus changes to the SearchView's own query-text focus listener, passing the SearchView
 * as the source, and does nothing if that listener is null. searchView must be set before any
 * event arrives.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class SearchViewFocusListener implements android.view.View.OnFocusChangeListener {
    public SearchView searchView;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener listener = searchView.mOnQueryTextFocusChangeListener;
        if (listener != null) {
            listener.onFocusChange(searchView, hasFocus);
        }
    }
}
