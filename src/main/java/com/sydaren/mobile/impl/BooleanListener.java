/*
 * Single-method callback that is handed a boolean through onChanged.
 */
package com.sydaren.mobile.impl;

public interface BooleanListener {
	void onChanged(boolean value);
}
