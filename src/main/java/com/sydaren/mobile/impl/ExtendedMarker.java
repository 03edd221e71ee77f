/*
 * Declares an interface that adds nothing to the KeyWrapper2 interface it extends.
 */
package com.sydaren.mobile.impl;

public interface ExtendedMarker extends KeyWrapper2 {}
