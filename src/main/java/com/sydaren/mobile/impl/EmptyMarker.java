/*
 * Declares an interface with no methods or constants.
 */
package com.sydaren.mobile.impl;

public interface EmptyMarker {}
