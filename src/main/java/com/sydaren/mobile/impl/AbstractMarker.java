/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker {

}
