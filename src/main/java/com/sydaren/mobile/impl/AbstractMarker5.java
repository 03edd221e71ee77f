/*
 * Empty abstract base type with no fields, methods or behaviour of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker5 {
}
