/*
 * Callbacks that receive the sets of items added and removed.
 */
package com.sydaren.mobile.impl;

import java.util.Set;

public interface SelectionListener
{
	void onItemsAdded(Set items);

	void onItemsRemoved(Set items);
}
