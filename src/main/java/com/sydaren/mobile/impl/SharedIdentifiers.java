/*
 * Exposes one jc7, built once at class initialization from a string-table entry; the getter
 * returns that same instance every time.
 */
package com.sydaren.mobile.impl;

public final class SharedIdentifiers {
    public static final jc7 identifier = new jc7(StringTable.StringLookup.lookup(13904));

    public static final jc7 getIdentifier() {
        return identifier;
    }
}
