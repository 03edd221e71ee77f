/*
 * Declares an empty public marker interface with no methods.
 */
package com.sydaren.mobile.impl;

public interface Marker7 {
}
