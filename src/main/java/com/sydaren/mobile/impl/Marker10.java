/*
 * A public interface with no members, usable as a marker type.
 */
package com.sydaren.mobile.impl;

public interface Marker10 {
}
