package com.sydaren.mobile.impl;

/**
 * Abstract with an empty public constructor; only subclasses can be instantiated.
 */
public abstract class AbstractPlaceholder {
	public AbstractPlaceholder() {
	}
}
