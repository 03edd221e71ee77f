/*
 * Declares a class whose only member is an empty public no-argument constructor.
 */
package com.sydaren.mobile.impl;

public class ReservedHolder {
	public ReservedHolder() {
	}
}
