/*
 * Declares an empty abstract class with no members; it can be subclassed but not instantiated.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker7
{
}
