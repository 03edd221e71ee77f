/*
 * Declares an empty abstract class with no members, usable only through subclasses.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarkerOne {
}
