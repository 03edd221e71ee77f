/*
 * Empty abstract base with no members, giving its subclasses only a common supertype.
 */
package com.sydaren.mobile.impl;

public abstract class BaseMarker {
}
