/*
 * Wraps a new LinkedConfigProvider in BaseProviderWrapper under a StringTable name.
 */
package com.sydaren.mobile.impl;

public class JfLinkedConfig extends BaseProviderWrapper {
    public JfLinkedConfig() {
        super(new LinkedConfigProvider(), StringTable.StringLookup.get(47470));
    }
}
