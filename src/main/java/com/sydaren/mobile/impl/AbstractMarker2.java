/*
 * Declares an empty abstract class that has no fields and no methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker2 {
}
