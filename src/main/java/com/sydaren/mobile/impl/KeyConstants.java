/*
 * Reads two strings from ResourceLookup once, when this class is first initialised.
 */
package com.sydaren.mobile.impl;

@ConstantsMarker
public final class KeyConstants implements KeyProvider {
    public static final String primaryKey = ResourceLookup.get(0);
    public static final String secondaryKey = ResourceLookup.get(1);
}
