/*
 * Declares an empty class that only implements a marker interface.
 */
package com.sydaren.mobile.impl;

public class DefaultCallback implements ExtensionMarker {
}
