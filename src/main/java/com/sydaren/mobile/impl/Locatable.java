/*
 * Declares something that exposes a title and a LocationPoint position.
 */
package com.sydaren.mobile.impl;

public interface Locatable {
	String getTitle();
	LocationPoint getPosition();
}
