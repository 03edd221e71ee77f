/*
 * Declares an empty abstract class with no state or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker3 {
}
