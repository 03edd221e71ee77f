/*
 * Implements ExtensionMarker while declaring no fields or methods of its own.
 */
package com.sydaren.mobile.impl;

public class EmptyCallback2 implements ExtensionMarker {

}
