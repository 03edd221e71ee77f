/*
 * Routes SearchView suggestion events to separate click and select callbacks, either of which may
 * be null.
 */
package com.sydaren.mobile.impl;

import android.widget.SearchView;

class SuggestionListenerAdapter implements SearchView.OnSuggestionListener {
	public SuggestionCallbacks.ClickCallback clickListener;
	public SuggestionCallbacks.SelectCallback selectListener;
	@Override
	public boolean onSuggestionSelect(int i) {
		// With no callback set this returns false, which tells SearchView the event was not
		// handled so its default behaviour runs.
		if (selectListener != null) {
			return selectListener.onSuggestionSelect(i);
		}
		return false;
	}

	@Override
	public boolean onSuggestionClick(int i) {
		if (clickListener != null) {
			return clickListener.onSuggestionClick(i);
		}
		return false;
	}
}
