/*
 * An AnimationSource whose two type arguments are both T. It passes the raw list straight to its
 * superclass.
 */
package com.sydaren.mobile.impl;

import java.util.List;

abstract class ListBackedAdapter<T> extends AnimationSource<T,T> {

	public ListBackedAdapter(List items) {
		super(items);
	}
}
