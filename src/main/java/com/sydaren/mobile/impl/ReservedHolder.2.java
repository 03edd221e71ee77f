package com.sydaren.mobile.impl;

/**
 * Holds no state or behaviour; its only member is an empty constructor.
 */
public class ReservedHolder {
	public ReservedHolder() {
	}
}
